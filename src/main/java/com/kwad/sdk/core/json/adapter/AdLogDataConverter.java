/*
 * Maps an AdLogData status report to and from a JSONObject: status, error message, error code and
 * retry settings. The JsonParser2 overrides cast the model and delegate to the static pair. toJson
 * leaves out fields at their zero or empty value, and fromJson restores those values when the key
 * is missing, so a round trip keeps them.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.data.AdLogData;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogDataConverter implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdLogData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdLogData) jsonModel, jSONObject);
    }

    private static void fromJson(AdLogData adLogData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adLogData.status = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogData.errorMessage = jSONObject.optString(StringDecoder.decode("", ""));
        // optString turns an explicit JSON null into the text null, which is mapped back to an
        // empty string, the same result as a missing key.
        if (JSONObject.NULL.toString().equals(adLogData.errorMessage)) {
            adLogData.errorMessage = "";
        }
        adLogData.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        adLogData.retryInterval = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adLogData.retryCount = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(AdLogData adLogData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // 0 is skipped because optInt reads a missing key back as 0. For example, status 0 is
        // omitted and parses again as 0.
        if (adLogData.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogData.status);
        }
        // A null or empty message is omitted, so a null message comes back from fromJson as an
        // empty string.
        if (adLogData.errorMessage != null && !adLogData.errorMessage.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogData.errorMessage);
        }
        if (adLogData.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogData.errorCode);
        }
        // The retry fields are always written, since a missing key would read back as the decoded
        // fallback rather than the stored value.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogData.retryInterval);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adLogData.retryCount);
        return jSONObject;
    }
}
