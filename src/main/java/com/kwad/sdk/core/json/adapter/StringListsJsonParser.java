/*
 * Reads and writes a StringLists model made of three string lists and one int count, each under
 * its own looked-up key. The three list fields are filled by the same loop over a JSON array,
 * reusing one local array variable, and written whole with putValue; the count is written only
 * when non-zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.rules.model.StringLists;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringListsJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readStringLists((StringLists)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeStringLists((StringLists)jsonmodel, jsonobject);
    }
    
    private static void readStringLists(StringLists stringLists, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        stringLists.list1 = new ArrayList();
        // jSONArray is reassigned for each list below; a missing or non-array key gives null and
        // leaves that list empty but not null.
        JSONArray jSONArray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                // Elements are cast straight to String, so every element must be a JSON string; a
                // number or a JSON null makes the cast throw ClassCastException.
                stringLists.list1.add((String)jSONArray.opt(i));
            }
        }
        // optInt gives 0 when the key is absent or not numeric, matching the writer dropping a
        // zero count.
        stringLists.count = jsonobject.optInt(StringLookup.lookup("", ""));
        stringLists.list2 = new ArrayList();
        jSONArray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                stringLists.list2.add((String)jSONArray.opt(i));
            }
        }
        stringLists.list3 = new ArrayList();
        jSONArray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                stringLists.list3.add((String)jSONArray.opt(i));
            }
        }
    }
    
    private static JSONObject writeStringLists(StringLists stringLists, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), stringLists.list1);
        if (stringLists.count != 0) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), stringLists.count);
        }
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), stringLists.list2);
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), stringLists.list3);
        return jsonobject;
    }
}
