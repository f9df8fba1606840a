/*
 * Reads and writes the two range bounds of a feed slide config as JSON integers. A bound of 0 is
 * left out on write because optInt gives 0 for a missing key. The public overrides cast the
 * generic model to the config type and forward to the static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.FeedSlideConf;

import org.json.JSONObject;

public final class FeedSlideConfJsonAdapter
        implements JsonParser2 {

    /**
     * With a null object neither bound changes; otherwise each bound becomes the stored int, or 0
     * when its key is absent.
     */
    private static void readFields(FeedSlideConf model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.maxRange = json.optInt(StringLookup.lookup("", ""));
        model.minRange = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(FeedSlideConf model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.maxRange != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.maxRange);
        }
        if (model.minRange != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.minRange);
        }
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((FeedSlideConf) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((FeedSlideConf) jsonModel, jsonObject);
    }
}
