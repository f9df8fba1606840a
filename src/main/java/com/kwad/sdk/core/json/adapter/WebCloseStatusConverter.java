/*
 * Converts the interaction flag and integer close type of a WebCloseStatus to and from JSON,
 * through casting JsonParser2 entry points that delegate to the private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebCloseStatusConverter implements JsonParser2 {
    /**
     * Missing keys read as false and 0, the optBoolean and optInt defaults.
     */
    private static void fromJson(WebCloseStatus webCloseStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webCloseStatus.interactSuccess = jSONObject.optBoolean(StringLookup.lookup("", ""));
        webCloseStatus.closeType = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Writes only non-default values. With interactSuccess false and closeType 0, the returned
     * object gains no keys, and reading it back through fromJson restores exactly false and 0.
     */
    private static JSONObject toJson(WebCloseStatus webCloseStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webCloseStatus.interactSuccess) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webCloseStatus.interactSuccess);
        }
        if (webCloseStatus.closeType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webCloseStatus.closeType);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((WebCloseStatus) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebCloseStatus) jsonModel, jSONObject);
    }
}
