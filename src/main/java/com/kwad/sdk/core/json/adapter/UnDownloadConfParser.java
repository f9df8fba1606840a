/*
 * Handles an AdInfo.UnDownloadConf, whose only handled content is a nested
 * AdInfo.UnDownloadRegionConf. Reading builds a fresh nested object and lets it parse the
 * sub-object found under a looked-up key. Writing hands the nested model to
 * JsonUtils.putJsonModel, so the nested model decides what is written.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UnDownloadConfParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        UnDownloadConfParser.readFrom((AdInfo.UnDownloadConf)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return UnDownloadConfParser.writeTo((AdInfo.UnDownloadConf)jsonModel, json);
    }

    private static void readFrom(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new nested object replaces any previous one on every read; when the key is missing or
        // not an object, optJSONObject returns null and that null is passed to parseJson.
        unDownloadConf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
        unDownloadConf.unDownloadRegionConf.parseJson(json.optJSONObject(EventNames.lookup("", "")));
    }

    private static JSONObject writeTo(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // The nested model is passed as it stands, with no null check here.
        JsonUtils.putJsonModel(result, EventNames.lookup("", ""), unDownloadConf.unDownloadRegionConf);
        return result;
    }
}
