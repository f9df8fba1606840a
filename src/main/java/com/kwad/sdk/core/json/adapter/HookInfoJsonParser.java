/*
 * Copies an ActionInfo.HookInfo to and from a JSONObject for the JsonParser2 interface. Both
 * public methods cast the JsonModel to HookInfo and hand off to a static helper. parseFields fills
 * the object's string fields, a string list and a list of nested HookInfo, and buildFields writes
 * them back. Empty strings are left out on output and come back as empty strings on input, so a
 * round trip keeps them. Nested entries are read by calling parseJson on a fresh HookInfo for each
 * array element.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.hook.info.ActionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HookInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel target, JSONObject jsonDetail) {
        // The cast throws ClassCastException if the model is not a HookInfo.
        parseFields((ActionInfo.HookInfo) target, jsonDetail);
    }

    @Override
    public final JSONObject toJson(JsonModel target, JSONObject jsonDetail) {
        return buildFields((ActionInfo.HookInfo) target, jsonDetail);
    }

    private static void parseFields(ActionInfo.HookInfo target, JSONObject jsonDetail) {
        // A null source leaves the target untouched, including its lists, which are only replaced
        // further down.
        if (jsonDetail == null) {
            return;
        }


        // optString yields the text "null" for a JSON null; keep an empty string instead
        target.action = jsonDetail.optString(StringLookup.lookup("", ""));
        // optString returns an empty string for a missing key, so after this check the field is
        // never null.
        if (JSONObject.NULL.toString().equals(target.action)) {
            target.action = "";
        }


        target.methodName = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.methodName)) {
            target.methodName = "";
        }


        target.value = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.value)) {
            target.value = "";
        }


        // The list is replaced rather than appended to, so entries from an earlier parse are
        // discarded. A missing or non-array key leaves it empty, not null.
        target.params = new ArrayList<>();
        JSONArray paramsArray = jsonDetail.optJSONArray(StringLookup.lookup("", ""));
        if (paramsArray != null) {
            for (int i = 0; i < paramsArray.length(); i++) {
                // Each element is cast to String, so the array is expected to hold only strings.
                target.params.add((String) paramsArray.opt(i));
            }
        }


        target.fieldName = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.fieldName)) {
            target.fieldName = "";
        }


        target.className = jsonDetail.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(target.className)) {
            target.className = "";
        }


        target.children = new ArrayList<>();
        JSONArray hookInfoArray = jsonDetail.optJSONArray(StringLookup.lookup("", ""));
        if (hookInfoArray != null) {
            for (int i = 0; i < hookInfoArray.length(); i++) {
                ActionInfo.HookInfo hookInfo = new ActionInfo.HookInfo();
                // optJSONObject gives null for an element that is not an object, but the fresh
                // child is still added, so the list keeps one entry per array element.
                hookInfo.parseJson(hookInfoArray.optJSONObject(i));
                target.children.add(hookInfo);
            }
        }
    }

    private static JSONObject buildFields(ActionInfo.HookInfo target, JSONObject json) {
        // The caller's object is filled in place and returned; a new one is made only when none is
        // passed.
        if (json == null) {
            json = new JSONObject();
        }


        // Null or empty strings are skipped: an action of "" writes no key, and parsing that
        // output gives "" again through optString's default.
        if (target.action != null && !target.action.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.action);
        }


        if (target.methodName != null && !target.methodName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.methodName);
        }


        if (target.value != null && !target.value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.value);
        }


        // The list fields are written with no null or emptiness check, unlike the strings.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.params);


        if (target.fieldName != null && !target.fieldName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.fieldName);
        }


        if (target.className != null && !target.className.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.className);
        }


        com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), target.children);


        return json;
    }
}
