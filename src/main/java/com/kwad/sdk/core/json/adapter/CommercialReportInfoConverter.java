/*
 * Converts a CommercialReportInfo to and from a JSONObject. The two JsonParser2 methods cast the
 * generic JsonModel and pass it to private static helpers that read or write one int and three
 * strings. Parsing overwrites the model's fields in place, while writing fills the caller's object
 * or a new one and returns it. Each field's key comes from StringLookup.lookup, so a reader and
 * writer agree only while both look up the same key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.report.CommercialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

// Reads and writes CommercialReportInfo; zero and empty values are not written.
public final class CommercialReportInfoConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException for any other model type.
        parseFromJson((CommercialReportInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((CommercialReportInfo) jsonModel, json);
    }

    private static void parseFromJson(CommercialReportInfo reportInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key reads as 0, the same value toJson leaves out, so a zero status survives a
        // write followed by a read.
        reportInfo.status = json.optInt(StringLookup.lookup("", ""));
        reportInfo.url = json.optString(StringLookup.lookup("", ""));
        // optString turns a JSON null into the text "null", so that text is reset to ""; a literal
        // "null" string ends up empty too.
        if (JSONObject.NULL.toString().equals(reportInfo.url)) {
            reportInfo.url = "";
        }
        reportInfo.reportUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(reportInfo.reportUrl)) {
            reportInfo.reportUrl = "";
        }
        reportInfo.reportText = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(reportInfo.reportText)) {
            reportInfo.reportText = "";
        }
    }

    private static JSONObject toJson(CommercialReportInfo reportInfo, JSONObject json) {
        // A null target gets a new object; otherwise the caller's object is filled in place.
        if (json == null) {
            json = new JSONObject();
        }
        if (reportInfo.status != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.status);
        }
        if (reportInfo.url != null && !reportInfo.url.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.url);
        }
        if (reportInfo.reportUrl != null && !reportInfo.reportUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.reportUrl);
        }
        if (reportInfo.reportText != null && !reportInfo.reportText.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), reportInfo.reportText);
        }
        return json;
    }
}
