/*
 * Copies an ad position's six fields to and from a JSONObject, each under a key returned by
 * StringLookup.lookup. The public interface methods only cast the JsonModel to AdPosInfo and
 * delegate to the private static pair, so any other model type throws ClassCastException. Reading
 * fills fields in place and skips a null object. Writing fills the given object, or a new one when
 * it is null, and returns it.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdPosInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdPosInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdPosInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdPosInfo) jsonModel, jSONObject);
    }

    private static void parseJson(AdPosInfo adPosInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            adPosInfo.posId = jSONObject.optLong(StringLookup.lookup("", ""));
            adPosInfo.adStyle = jSONObject.optInt(StringLookup.lookup("", ""));
            adPosInfo.enabled = jSONObject.optBoolean(StringLookup.lookup("", ""));
            // The fallback is parsed from a looked-up string on every call, even when the key is
            // present.
            adPosInfo.timeout = jSONObject.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")).longValue());
            adPosInfo.adCount = jSONObject.optInt(StringLookup.lookup("", ""));
            adPosInfo.screenOrientation = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        }
    }

    private static JSONObject toJson(AdPosInfo adPosInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero and false are left out, and parseJson reads a missing key back as 0 or false, so
        // those values survive a round trip.
        if (adPosInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adPosInfo.posId);
        }
        if (adPosInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adPosInfo.adStyle);
        }
        if (adPosInfo.enabled) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adPosInfo.enabled);
        }
        // Always written, because a missing key would read back as parseJson's looked-up default
        // instead of the stored value.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adPosInfo.timeout);
        if (adPosInfo.adCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adPosInfo.adCount);
        }
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adPosInfo.screenOrientation);
        return jSONObject;
    }
}
