/*
 * Converts an AdStatusInfo, one boolean, three longs and two ints, to and from a JSONObject for
 * JsonParser2. The interface methods cast the model and delegate to private static helpers, and
 * keys come from StringLookup. Parsing uses optBoolean, optLong and optInt, so a missing or
 * mistyped key yields false or 0 rather than an exception.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStatusInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillStatusInfo((AdStatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildStatusJson((AdStatusInfo) jsonModel, jSONObject);
    }

    /**
     * A null input leaves the model unchanged.
     */
    private static void fillStatusInfo(AdStatusInfo adStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adStatusInfo.loadFromCache = jSONObject.optBoolean(StringLookup.lookup("", ""));
        // The three long fields are read with optLong, so values beyond the int range are kept
        // whole.
        adStatusInfo.loadDataTime = jSONObject.optLong(StringLookup.lookup("", ""));
        adStatusInfo.downloadFinishTime = jSONObject.optLong(StringLookup.lookup("", ""));
        adStatusInfo.downloadType = jSONObject.optInt(StringLookup.lookup("", ""));
        adStatusInfo.downloadSize = jSONObject.optLong(StringLookup.lookup("", ""));
        adStatusInfo.downloadStatus = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Every field is omitted at false or 0, the values parsing gives for an absent key, so writing
     * then reading reproduces the model. A null target is replaced with a new JSONObject that is
     * returned, otherwise the caller's object is filled in place.
     */
    private static JSONObject buildStatusJson(AdStatusInfo adStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adStatusInfo.loadFromCache) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adStatusInfo.loadFromCache);
        }
        if (adStatusInfo.loadDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adStatusInfo.loadDataTime);
        }
        if (adStatusInfo.downloadFinishTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adStatusInfo.downloadFinishTime);
        }
        if (adStatusInfo.downloadType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adStatusInfo.downloadType);
        }
        if (adStatusInfo.downloadSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adStatusInfo.downloadSize);
        }
        if (adStatusInfo.downloadStatus != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adStatusInfo.downloadStatus);
        }
        return jSONObject;
    }
}
