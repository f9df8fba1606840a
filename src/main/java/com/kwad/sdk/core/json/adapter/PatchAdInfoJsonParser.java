/*
 * Reads and writes the patch-ad display settings of AdStyleInfo.PlayDetailInfo.PatchAdInfo as JSON
 * for the JsonParser2 interface. The two public methods cast the model and delegate to parseFields
 * and buildFields, which handle the same fields in the same order. The fields are strings for
 * icon, titles, ad marks and card URL, long times, an int portrait type and two boolean close
 * flags. Defaults match in both directions: a missing string becomes "", a missing number becomes
 * 0, and buildFields leaves out exactly those values, so they survive a round trip. The two
 * boolean flags are always written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PatchAdInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel target, JSONObject jsonDetail) {
        parseFields((AdStyleInfo.PlayDetailInfo.PatchAdInfo) target, jsonDetail);
    }

    @Override
    public final JSONObject toJson(JsonModel target, JSONObject jsonDetail) {
        return buildFields((AdStyleInfo.PlayDetailInfo.PatchAdInfo) target, jsonDetail);
    }

    private static void parseFields(AdStyleInfo.PlayDetailInfo.PatchAdInfo target, JSONObject jsonDetail) {
        // With no source object every field keeps its current value.
        if (jsonDetail == null) {
            return;
        }


        // optString yields the text "null" for a JSON null; keep an empty string instead
        target.weakStyleIcon = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.weakStyleIcon)) {
            target.weakStyleIcon = "";
        }


        target.weakStyleTitle = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.weakStyleTitle)) {
            target.weakStyleTitle = "";
        }


        target.weakStyleDownloadingTitle = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.weakStyleDownloadingTitle)) {
            target.weakStyleDownloadingTitle = "";
        }


        target.weakStyleAdMark = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.weakStyleAdMark)) {
            target.weakStyleAdMark = "";
        }


        // optLong returns 0 when the key is absent or the value cannot be read as a number. A
        // numeric string such as "1500" is converted to 1500.
        target.weakStyleAppearTime = jsonDetail.optLong(StringLookup.lookup("", ""));


        // When the key is missing or not a boolean, the fallback is a Boolean built from a
        // looked-up string, which is true only if that string equals "true" ignoring case.
        target.weakStyleEnableClose = jsonDetail.optBoolean(StringLookup.lookup("", ""), new Boolean(StringLookup.lookup("", "")));


        // The portrait type also defaults to 0, and a 0 is also left out when writing.
        target.typePortrait = jsonDetail.optInt(StringLookup.lookup("", ""));


        target.strongStyleCardUrl = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.strongStyleCardUrl)) {
            target.strongStyleCardUrl = "";
        }


        target.strongStyleAppearTime = jsonDetail.optLong(StringLookup.lookup("", ""));


        target.strongStyleTitle = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.strongStyleTitle)) {
            target.strongStyleTitle = "";
        }


        target.strongStyleSubTitle = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.strongStyleSubTitle)) {
            target.strongStyleSubTitle = "";
        }


        target.strongStyleAdMark = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.strongStyleAdMark)) {
            target.strongStyleAdMark = "";
        }


        // Falls back the same way as weakStyleEnableClose, using its own looked-up default string.
        target.strongStyleEnableClose = jsonDetail.optBoolean(StringLookup.lookup("", ""), new Boolean(StringLookup.lookup("", "")));


        // The show times use the same 0 default as the appear times.
        target.weakStyleShowTime = jsonDetail.optLong(StringLookup.lookup("", ""));


        target.strongStyleShowTime = jsonDetail.optLong(StringLookup.lookup("", ""));

    }

    private static JSONObject buildFields(AdStyleInfo.PlayDetailInfo.PatchAdInfo target, JSONObject json) {
        // The passed object is filled in place and returned; a new one is created only when null
        // is given.
        if (json == null) {
            json = new JSONObject();
        }


        // Strings are written only when non-null and non-empty: a weakStyleIcon of "" writes no
        // key, and parseFields turns the missing key back into "".
        if (target.weakStyleIcon != null && !target.weakStyleIcon.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleIcon);
        }


        if (target.weakStyleTitle != null && !target.weakStyleTitle.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleTitle);
        }


        if (target.weakStyleDownloadingTitle != null && !target.weakStyleDownloadingTitle.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleDownloadingTitle);
        }


        if (target.weakStyleAdMark != null && !target.weakStyleAdMark.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleAdMark);
        }


        // Zero numbers are omitted: an appear time of 0 writes nothing, and parsing gives 0 again
        // through optLong's default. Any other value, including a negative one, is written.
        if (target.weakStyleAppearTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleAppearTime);
        }


        // The flag is written even when false, so a false value stays false on re-read instead of
        // taking the fallback default.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleEnableClose);


        if (target.typePortrait != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.typePortrait);
        }


        if (target.strongStyleCardUrl != null && !target.strongStyleCardUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleCardUrl);
        }


        if (target.strongStyleAppearTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleAppearTime);
        }


        if (target.strongStyleTitle != null && !target.strongStyleTitle.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleTitle);
        }


        if (target.strongStyleSubTitle != null && !target.strongStyleSubTitle.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleSubTitle);
        }


        if (target.strongStyleAdMark != null && !target.strongStyleAdMark.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleAdMark);
        }


        // Written unconditionally for the same reason as weakStyleEnableClose.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleEnableClose);


        if (target.weakStyleShowTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.weakStyleShowTime);
        }


        // Like the other numeric fields, this one is written only when nonzero.
        if (target.strongStyleShowTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), target.strongStyleShowTime);
        }


        return json;
    }
}
