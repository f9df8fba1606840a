/*
 * Maps an AdPreloadInfo to and from JSON: an id, a type, a tips text and a validity period. The
 * JsonParser2 overrides cast the model and call the static pair. fromJson fills the model in
 * place. toJson omits the id and type at their empty or zero value and always writes the other two
 * fields.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdPreloadInfoConverter implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdPreloadInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdPreloadInfo) jsonModel, jSONObject);
    }

    private static void fromJson(AdPreloadInfo adPreloadInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adPreloadInfo.preloadId = jSONObject.optString(StringDecoder.decode("", ""));
        // An explicit JSON null arrives from optString as the text null and is stored as an empty
        // string instead.
        if (JSONObject.NULL.toString().equals(adPreloadInfo.preloadId)) {
            adPreloadInfo.preloadId = "";
        }
        adPreloadInfo.preloadType = jSONObject.optInt(StringDecoder.decode("", ""));
        // The fallback is a copy of a decoded string. No null check follows, so an explicit JSON
        // null here is kept as the text null.
        adPreloadInfo.preloadTips = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
        adPreloadInfo.validityPeriod = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(AdPreloadInfo adPreloadInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null id is omitted. fromJson reads a missing key as an empty string, so null
        // becomes empty after a round trip.
        if (adPreloadInfo.preloadId != null && !adPreloadInfo.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadId);
        }
        if (adPreloadInfo.preloadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadType);
        }
        // Written every time, because these reads take decoded fallbacks when the key is missing.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadTips);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.validityPeriod);
        return jSONObject;
    }
}
