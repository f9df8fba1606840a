/*
 * Maps RewardDialog.DialogInfo, one int style and nine string fields, to and from a JSONObject.
 * parseJson and writeJson cast the generic JsonModel and pass it to the private static fromJson
 * and toJson, which handle the fields in the same order. Reading sets every field, defaulting a
 * missing int to 0 and a missing string to an empty string. Writing emits a key only for a nonzero
 * int or a non-null, non-empty string, so default values are omitted and read back as the same
 * defaults.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.RewardDialog;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardBarJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException when given a model that is not a DialogInfo.
        fromJson((RewardDialog.DialogInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((RewardDialog.DialogInfo) jsonModel, json);
    }

    private static void fromJson(RewardDialog.DialogInfo dialogInfo, JSONObject json) {
        // A null object leaves every field of dialogInfo as it was, rather than resetting it.
        if (json == null) {
            return;
        }
        // Each key comes from StringLookup.lookup; optInt gives 0 when the key is absent or its
        // value cannot be read as a number.
        dialogInfo.style = json.optInt(StringLookup.lookup("", ""));
        dialogInfo.title = json.optString(StringLookup.lookup("", ""));
        // The same check follows every string read: text equal to "null", the string form of
        // JSONObject.NULL, is replaced with an empty string, so the field does not end up holding
        // that text and toJson later skips it.
        if (JSONObject.NULL.toString().equals(dialogInfo.title)) {
            dialogInfo.title = "";
        }
        dialogInfo.subtitle = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.subtitle)) {
            dialogInfo.subtitle = "";
        }
        dialogInfo.content = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.content)) {
            dialogInfo.content = "";
        }
        dialogInfo.description = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.description)) {
            dialogInfo.description = "";
        }
        dialogInfo.detail = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.detail)) {
            dialogInfo.detail = "";
        }
        dialogInfo.hint = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.hint)) {
            dialogInfo.hint = "";
        }
        dialogInfo.label = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.label)) {
            dialogInfo.label = "";
        }
        dialogInfo.note = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.note)) {
            dialogInfo.note = "";
        }
        dialogInfo.caption = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(dialogInfo.caption)) {
            dialogInfo.caption = "";
        }
    }

    private static JSONObject toJson(RewardDialog.DialogInfo dialogInfo, JSONObject json) {
        // When no object is supplied a new one is created; otherwise the keys are added to the
        // caller's object, and that same object is returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (dialogInfo.style != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.style);
        }
        String title = dialogInfo.title;
        // A null or empty title is left out; for example, a title of "" adds no key, and parsing
        // that output restores "" through optString's default.
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.title);
        }
        String subtitle = dialogInfo.subtitle;
        if (subtitle != null && !subtitle.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.subtitle);
        }
        String content = dialogInfo.content;
        if (content != null && !content.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.content);
        }
        String description = dialogInfo.description;
        if (description != null && !description.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.description);
        }
        String detail = dialogInfo.detail;
        if (detail != null && !detail.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.detail);
        }
        String hint = dialogInfo.hint;
        if (hint != null && !hint.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.hint);
        }
        String label = dialogInfo.label;
        if (label != null && !label.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.label);
        }
        String note = dialogInfo.note;
        if (note != null && !note.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.note);
        }
        String caption = dialogInfo.caption;
        if (caption != null && !caption.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), dialogInfo.caption);
        }
        return json;
    }
}
