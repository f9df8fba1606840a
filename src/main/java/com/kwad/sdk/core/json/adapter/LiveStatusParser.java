/*
 * Moves the showLiveStatus and showLiveStyle ints of a live-status JS parameter between the model
 * and a JSONObject for JsonParser2. Non-zero values are written and zero ones left out. On
 * reading, optInt turns any absent key back into 0, so the two helpers mirror each other.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class LiveStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readLiveStatus((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeLiveStatus((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusJsParam) jsonModel, json);
    }

    private static JSONObject writeLiveStatus(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusJsParam liveStatusJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int showLiveStatus = liveStatusJsParam.showLiveStatus;
        // Both fields are checked on their own, so a status of 1 with style 0 writes only the
        // status key.
        if (showLiveStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), showLiveStatus);
        }
        int showLiveStyle = liveStatusJsParam.showLiveStyle;
        if (showLiveStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), showLiveStyle);
        }
        return json;
    }

    private static void readLiveStatus(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusJsParam liveStatusJsParam, JSONObject json) {
        // A null source leaves both fields unchanged.
        if (json == null) {
            return;
        }
        // A key that is missing or not numeric sets the field to 0, replacing any earlier value.
        liveStatusJsParam.showLiveStatus = json.optInt(StringLookup.lookup("", ""));
        liveStatusJsParam.showLiveStyle = json.optInt(StringLookup.lookup("", ""));
    }
}
