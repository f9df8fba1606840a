/*
 * Reads and writes the widget type of a WidgetInfo model for the JsonParser2 interface, using a
 * StringLookup key for the field and a StringLookup value as the read fallback.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.WidgetInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaWidgetJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readWidgetInfo((WidgetInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeWidgetInfo((WidgetInfo) jsonModel, json);
    }

    private static void readWidgetInfo(WidgetInfo widgetInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // When the key is missing, the fallback is a looked-up string parsed as a decimal int, and
        // the Integer constructor throws NumberFormatException if that text is not an integer.
        widgetInfo.widgetType = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
    }

    private static JSONObject writeWidgetInfo(WidgetInfo widgetInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the other parsers, this one writes widgetType even when it is zero, so the key is
        // always present in the output.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), widgetInfo.widgetType);
        return json;
    }
}
