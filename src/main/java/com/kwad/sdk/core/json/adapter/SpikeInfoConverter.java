/*
 * Converts a sale-info model to and from JSON: one long and two int fields. Reading copies each
 * field, falling back to 0 when a key is absent. Writing leaves out any field equal to 0, so zero
 * and "missing" are the same on both sides.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SpikeInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        AdProductInfo.SpikeInfo jsonBean = (AdProductInfo.SpikeInfo) model;
        readSpikeInfo(jsonBean, jsonObject);
    }

    /**
     * A null object leaves the model unchanged. endTime is read as a long so values beyond the int
     * range survive, while the two stock counts use optInt.
     */
    private static void readSpikeInfo(AdProductInfo.SpikeInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsonBean.endTime = jsonObject.optLong(StringLookup.lookup("", ""));
        jsonBean.soldStock = jsonObject.optInt(StringLookup.lookup("", ""));
        jsonBean.originalStock = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        AdProductInfo.SpikeInfo jsonBean = (AdProductInfo.SpikeInfo) model;
        return writeSpikeInfo(jsonBean, jsonObject);
    }

    private static JSONObject writeSpikeInfo(AdProductInfo.SpikeInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each field is emitted only when non-zero. For example, soldStock 0 adds no key, and a
        // later read gives 0 again.
        if (jsonBean.endTime != 0L) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.endTime);
        }
        if (jsonBean.soldStock != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.soldStock);
        }
        if (jsonBean.originalStock != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.originalStock);
        }
        return jsonObject;
    }
}
