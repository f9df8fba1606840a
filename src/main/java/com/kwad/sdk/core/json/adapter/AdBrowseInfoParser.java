/*
 * Converts an AdStyleInfo.AdBrowseInfo to and from a JSONObject: fromJson and toJson cast the
 * generic JsonModel to that type and pass it to private static helpers that read or write its
 * three fields. Reading falls back to zero or an empty string when a key is absent. Writing leaves
 * out any field still at that default, so defaults travel as missing keys. Every key name comes
 * from EventNames.lookup at call time.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBrowseInfoParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        AdBrowseInfoParser.readFrom((AdStyleInfo.AdBrowseInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return AdBrowseInfoParser.writeTo((AdStyleInfo.AdBrowseInfo)jsonModel, json);
    }

    private static void readFrom(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject json) {
        // A null object leaves the model's fields as they were rather than resetting them.
        if (json == null) {
            return;
        }
        adBrowseInfo.enableAdBrowse = json.optInt(EventNames.lookup("", ""));
        adBrowseInfo.adBrowseDuration = json.optInt(EventNames.lookup("", ""));
        adBrowseInfo.rewardDescription = json.optString(EventNames.lookup("", ""));
        // optString renders a JSON null as the text "null", so that text is turned back into an
        // empty string; a stored string "null" is blanked the same way.
        if (JSONObject.NULL.toString().equals(adBrowseInfo.rewardDescription)) {
            adBrowseInfo.rewardDescription = "";
        }
    }

    private static JSONObject writeTo(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject json) {
        JSONObject result = json;
        // With no target given, a fresh object is built; otherwise the caller's object is filled
        // in place and returned.
        if (json == null) {
            result = new JSONObject();
        }
        // Zero counts as unset and is not written, and a missing key reads back as zero.
        if (adBrowseInfo.enableAdBrowse != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), adBrowseInfo.enableAdBrowse);
        }
        if (adBrowseInfo.adBrowseDuration != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), adBrowseInfo.adBrowseDuration);
        }
        // Null and empty descriptions both produce no key.
        if (adBrowseInfo.rewardDescription != null && !adBrowseInfo.rewardDescription.equals("")) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), adBrowseInfo.rewardDescription);
        }
        return result;
    }
}
