/*
 * Converts an AdMatrixInfo.CycleAggregateInfo, which holds three icon URL strings, to and from a
 * JSONObject. The JsonParser2 methods cast the generic model and delegate to private static
 * helpers. Parsing writes straight into the given instance, and serializing adds keys to a
 * supplied object or a new one, returning whichever was used. The key for each field is fetched
 * from StringLookup.lookup at every call.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

// Reads and writes AdMatrixInfo.CycleAggregateInfo; empty strings are not written.
public final class CycleAggregateInfoConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        parseFromJson((AdMatrixInfo.CycleAggregateInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.CycleAggregateInfo) jsonModel, json);
    }

    private static void parseFromJson(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
        // A null object returns early and leaves all three URLs with their earlier values rather
        // than clearing them.
        if (json == null) {
            return;
        }
        cycleAggregateInfo.cutIconUrl = json.optString(StringLookup.lookup("", ""));
        // A JSON null comes back from optString as "null"; mapping it to "" makes a null and a
        // missing key read the same.
        if (JSONObject.NULL.toString().equals(cycleAggregateInfo.cutIconUrl)) {
            cycleAggregateInfo.cutIconUrl = "";
        }
        cycleAggregateInfo.refreshIconUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(cycleAggregateInfo.refreshIconUrl)) {
            cycleAggregateInfo.refreshIconUrl = "";
        }
        cycleAggregateInfo.convertIconUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(cycleAggregateInfo.convertIconUrl)) {
            cycleAggregateInfo.convertIconUrl = "";
        }
    }

    private static JSONObject toJson(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
        if (json == null) {
            // Reusing the caller's object lets several converters write into one JSONObject.
            json = new JSONObject();
        }
        // Leaving out empty strings keeps round trips exact: a missing key reads back through
        // optString as "", the value that was skipped.
        if (cycleAggregateInfo.cutIconUrl != null && !cycleAggregateInfo.cutIconUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), cycleAggregateInfo.cutIconUrl);
        }
        if (cycleAggregateInfo.refreshIconUrl != null && !cycleAggregateInfo.refreshIconUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), cycleAggregateInfo.refreshIconUrl);
        }
        if (cycleAggregateInfo.convertIconUrl != null && !cycleAggregateInfo.convertIconUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), cycleAggregateInfo.convertIconUrl);
        }
        return json;
    }
}
