/*
 * Converts an ItemList between its list of NameDesc entries and a JSON array stored under one
 * looked-up key. Reading builds each entry by calling NameDesc.parseJson on the matching array
 * element; writing hands the whole list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.feature.item.model.ItemList;
import com.kwad.sdk.feature.item.model.NameDesc;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemListJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readItemList((ItemList)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeItemList((ItemList)jsonmodel, jsonobject);
    }
    
    private static void readItemList(ItemList itemList, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // The list is rebuilt on each read, so a missing or non-array value leaves items empty
        // rather than null or holding earlier entries.
        itemList.items = new ArrayList();
        JSONArray jsonarray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                NameDesc nameDesc = new NameDesc();
                // optJSONObject gives null for an element that is not an object; that null still
                // goes to parseJson and the entry is still added, so the list keeps the array's
                // length and order.
                nameDesc.parseJson(jsonarray.optJSONObject(i));
                itemList.items.add(nameDesc);
            }
        }
    }
    
    private static JSONObject writeItemList(ItemList itemList, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), itemList.items);
        return jsonobject;
    }
}
