/*
 * Converts a ViewTimingInfo (a view id, start and end times, a visible duration and a tag) to and
 * from a JSONObject. The JsonParser2 methods cast the model and pass it to private static helpers.
 * On read, missing or JSON-null strings become empty strings and missing longs become zero. On
 * write, null or empty strings and zero longs are omitted, so defaults travel as absent keys. The
 * three long values are copied independently, with no relation between them enforced here.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ViewTimingInfoParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        ViewTimingInfoParser.readFrom((com.kwad.components.core.timing.model.ViewTimingInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return ViewTimingInfoParser.writeTo((com.kwad.components.core.timing.model.ViewTimingInfo)jsonModel, json);
    }

    private static void readFrom(com.kwad.components.core.timing.model.ViewTimingInfo viewTimingInfo, JSONObject json) {
        // A null object leaves every field unchanged.
        if (json == null) {
            return;
        }
        viewTimingInfo.viewId = json.optString(EventNames.lookup("", ""));
        // optString turns a JSON null into the text "null", which is mapped back to an empty id.
        if (JSONObject.NULL.toString().equals(viewTimingInfo.viewId)) {
            viewTimingInfo.viewId = "";
        }
        viewTimingInfo.startTime = json.optLong(EventNames.lookup("", ""));
        viewTimingInfo.endTime = json.optLong(EventNames.lookup("", ""));
        // optLong truncates a fractional value, so 12.9 is read as 12.
        viewTimingInfo.visibleDuration = json.optLong(EventNames.lookup("", ""));
        viewTimingInfo.tag = json.optString(EventNames.lookup("", ""));
        // The tag gets the same "null"-to-empty mapping as the view id.
        if (JSONObject.NULL.toString().equals(viewTimingInfo.tag)) {
            viewTimingInfo.tag = "";
        }
    }

    private static JSONObject writeTo(com.kwad.components.core.timing.model.ViewTimingInfo viewTimingInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            // The caller's object is filled in place when supplied; otherwise a new one is
            // returned.
            result = new JSONObject();
        }
        if (viewTimingInfo.viewId != null && !viewTimingInfo.viewId.equals("")) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), viewTimingInfo.viewId);
        }
        // A start time of zero is left out and reads back as zero from the missing key; the end
        // time and duration below follow the same rule.
        if (viewTimingInfo.startTime != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), viewTimingInfo.startTime);
        }
        if (viewTimingInfo.endTime != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), viewTimingInfo.endTime);
        }
        if (viewTimingInfo.visibleDuration != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), viewTimingInfo.visibleDuration);
        }
        // The tag is written only when it is non-null and non-empty.
        if (viewTimingInfo.tag != null && !viewTimingInfo.tag.equals("")) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), viewTimingInfo.tag);
        }
        return result;
    }
}
