/*
 * Maps ReportInfo to and from a JSONObject: two long fields, two int fields and one string.
 * fromJson reads each key with the matching opt call, which gives 0 or an empty string for a
 * missing key. toJson writes a key only when its field is nonzero or a non-empty string, so
 * defaults are left out and come back unchanged on the next read.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((ReportInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ReportInfo) jsonModel, json);
    }

    private static void fromJson(ReportInfo reportInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        reportInfo.llsid = json.optLong(StringLookup.lookup("", ""));
        reportInfo.creativeId = json.optLong(StringLookup.lookup("", ""));
        reportInfo.score = json.optInt(StringLookup.lookup("", ""));
        reportInfo.scoreType = json.optInt(StringLookup.lookup("", ""));
        reportInfo.source = json.optString(StringLookup.lookup("", ""));
        // Text equal to "null", the string form of JSONObject.NULL, is replaced by an empty
        // string, so source holds "" rather than that text and toJson will treat it as absent.
        if (JSONObject.NULL.toString().equals(reportInfo.source)) {
            reportInfo.source = "";
        }
    }

    private static JSONObject toJson(ReportInfo reportInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (reportInfo.llsid != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.llsid);
        }
        if (reportInfo.creativeId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.creativeId);
        }
        if (reportInfo.score != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.score);
        }
        if (reportInfo.scoreType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.scoreType);
        }
        String source = reportInfo.source;
        if (source != null && !source.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.source);
        }
        return json;
    }
}
