/*
 * Converts an AdLogConfig to and from a JSONObject: its enabled flag, batch size, timeout and
 * cache size, each under a key produced by StringDecoder. The public JsonParser2 methods cast the
 * generic JsonModel and hand it to the private static overloads. fromJson fills the given model in
 * place. toJson writes into the given object, or into a new one when it is null, and returns it.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.config.AdLogConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogConfigConverter implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model that is not an AdLogConfig fails here with ClassCastException.
        fromJson((AdLogConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdLogConfig) jsonModel, jSONObject);
    }

    private static void fromJson(AdLogConfig adLogConfig, JSONObject jSONObject) {
        // A null source leaves every field untouched rather than resetting it.
        if (jSONObject == null) {
            return;
        }
        adLogConfig.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // The fallback is parsed from a decoded string on every call, even when the key is
        // present, so a string that does not parse would throw NumberFormatException.
        adLogConfig.batchSize = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adLogConfig.timeoutMillis = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adLogConfig.maxCacheSize = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(AdLogConfig adLogConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // false is left out because optBoolean reads a missing key as false, so a round trip still
        // restores it.
        if (adLogConfig.enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogConfig.enabled);
        }
        // These fields are always written: their reads use decoded fallbacks, so dropping a stored
        // 0 would read back as the fallback instead of 0.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogConfig.batchSize);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogConfig.timeoutMillis);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogConfig.maxCacheSize);
        return jSONObject;
    }
}
