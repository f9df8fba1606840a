/*
 * Converts CommercialReportInfo's two integer codes and three URL strings to and from a
 * JSONObject. parseJson and toJson cast the JsonModel and call static helpers that use keys from
 * StringLookup.lookup, and toJson omits the same default values that parsing produces for missing
 * keys.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.report.CommercialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * {@link CommercialReportInfo} 快捷解析类
 */
@SuppressWarnings({"unused"})
public final class CommercialReportParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        CommercialReportParser.parseReportInfo((CommercialReportInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return CommercialReportParser.toJsonReportInfo((CommercialReportInfo) object, json);
    }

    // A null json leaves the target untouched; otherwise all five fields are set, with missing
    // keys giving 0 or an empty string.
    private static void parseReportInfo(CommercialReportInfo targetObject, JSONObject json) {
        if (json == null) {
            return;
        }

        targetObject.status = json.optInt(StringLookup.lookup("", ""));

        targetObject.resultCode = json.optInt(StringLookup.lookup("", ""));

        targetObject.url = json.optString(StringLookup.lookup("", ""));
        // A JSON null that optString returns as the text "null" is stored as an empty string, so
        // after parsing none of url, backupUrl or fallbackUrl is null or that text.
        if (JSONObject.NULL.toString().equals(targetObject.url)) {
            targetObject.url = "";
        }

        targetObject.backupUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.backupUrl)) {
            targetObject.backupUrl = "";
        }

        targetObject.fallbackUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.fallbackUrl)) {
            targetObject.fallbackUrl = "";
        }
    }

    // Example: status 0, resultCode 3 and every URL empty yield a json holding only the resultCode
    // key; parsing it back restores status 0 and empty URLs. object must be non-null.
    private static JSONObject toJsonReportInfo(CommercialReportInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (object.status != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.status);
        }

        if (object.resultCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.resultCode);
        }

        if (object.url != null && !object.url.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.url);
        }

        if (object.backupUrl != null && !object.backupUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.backupUrl);
        }

        if (object.fallbackUrl != null && !object.fallbackUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.fallbackUrl);
        }

        return json;
    }
}
