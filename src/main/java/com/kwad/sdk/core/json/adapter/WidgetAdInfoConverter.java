/*
 * Converts a WidgetAdInfo, made of icon text, five label strings and an integer type, to and from
 * JSON. The labels are handled differently from the other fields. When their keys are absent,
 * reading fills them from per-label fallback text supplied by StringLookup, and writing emits them
 * unconditionally. The icon and type instead follow the skip-when-empty-or-zero rule. The public
 * JsonParser2 methods cast the model and delegate to the private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WidgetAdInfoConverter implements JsonParser2 {
    private static void fromJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        widgetAdInfo.widgetAdIcon = jSONObject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(widgetAdInfo.widgetAdIcon)) {
            widgetAdInfo.widgetAdIcon = "";
        }
        // The two-argument optString returns the fallback only when the key is absent. The labels
        // are not checked for the text null the way the icon is.
        widgetAdInfo.downloadStartLabel = jSONObject.optString(StringLookup.lookup("", ""), new String(StringLookup.lookup("", "")));
        widgetAdInfo.downloadOngoingLabel = jSONObject.optString(StringLookup.lookup("", ""), new String(StringLookup.lookup("", "")));
        widgetAdInfo.downloadResumeLabel = jSONObject.optString(StringLookup.lookup("", ""), new String(StringLookup.lookup("", "")));
        widgetAdInfo.installAppLabel = jSONObject.optString(StringLookup.lookup("", ""), new String(StringLookup.lookup("", "")));
        widgetAdInfo.openAppLabel = jSONObject.optString(StringLookup.lookup("", ""), new String(StringLookup.lookup("", "")));
        // A missing or non-numeric type reads as 0.
        widgetAdInfo.type = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only a non-null, non-empty icon is written; "" reads back as "" through the optString
        // default.
        if (widgetAdInfo.widgetAdIcon != null && !widgetAdInfo.widgetAdIcon.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.widgetAdIcon);
        }
        // Each label is written whatever its value, so a fallback label filled in by fromJson is
        // serialised explicitly.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.downloadStartLabel);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.downloadOngoingLabel);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.downloadResumeLabel);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.installAppLabel);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.openAppLabel);
        if (widgetAdInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), widgetAdInfo.type);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jSONObject);
    }
}
