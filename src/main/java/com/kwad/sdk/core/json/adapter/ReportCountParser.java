/*
 * Transfers the two counters of ReportRecord.ReportPageInfo between the model and a JSONObject,
 * with keys via StringLookup.analyze; the public methods cast the model to that type, so any other
 * JsonModel throws ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportRecord;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportCountParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((ReportRecord.ReportPageInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((ReportRecord.ReportPageInfo) model, jsonobject);
    }

    private static void readFields(ReportRecord.ReportPageInfo reportPageInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // Absent or non-numeric counters become 0 through optInt.
            reportPageInfo.reportCount = jSONObject.optInt(StringLookup.analyze("", ""));
            reportPageInfo.failCount = jSONObject.optInt(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(ReportRecord.ReportPageInfo reportPageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero count is left out, so a freshly built object holds only the non-zero counters;
        // toJson returns the same object it was given when that is not null.
        if (reportPageInfo.reportCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), reportPageInfo.reportCount);
        }
        if (reportPageInfo.failCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), reportPageInfo.failCount);
        }
        return jSONObject;
    }
}
