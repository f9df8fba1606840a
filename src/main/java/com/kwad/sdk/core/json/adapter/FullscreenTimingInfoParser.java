/*
 * Reads and writes the two fields of a FullscreenTimingInfo, a long millisecond timing and an int
 * type, under keys from EventNames.decode. The JsonParser2 methods cast the model and delegate to
 * the private helpers.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.components.ad.fullscreen.model.FullscreenTimingInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullscreenTimingInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((FullscreenTimingInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((FullscreenTimingInfo) jsonModel, jSONObject);
    }

    private static void fromJson(FullscreenTimingInfo fullscreenTimingInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt fall back to 0 for an absent or non-numeric value, so a parsed object
        // with no timing keys has both fields at 0.
        fullscreenTimingInfo.timingMs = jSONObject.optLong(EventNames.decode("", ""));
        fullscreenTimingInfo.timingType = jSONObject.optInt(EventNames.decode("", ""));
    }

    private static JSONObject toJson(FullscreenTimingInfo fullscreenTimingInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // timingMs is a long, so the test covers the full 64-bit value. Only exactly 0 is skipped,
        // and negative values are still written.
        if (fullscreenTimingInfo.timingMs != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), fullscreenTimingInfo.timingMs);
        }
        if (fullscreenTimingInfo.timingType != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), fullscreenTimingInfo.timingType);
        }
        return jSONObject;
    }
}
