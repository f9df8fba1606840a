/*
 * Maps an AdItemListsHolder to and from a JSONObject that holds two arrays. One array holds plain
 * strings. The other holds objects, and each is handed to the parseJson method of a new
 * ListItemModel. The public JsonParser2 methods cast the generic model to AdItemListsHolder and
 * delegate to private static helpers, so passing any other JsonModel type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.model.lists.AdItemListsHolder;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdStyleListsConverter implements JsonParser2 {
    /**
     * Both lists are replaced with fresh ArrayLists even when their array is missing, so a parse
     * never keeps old contents and leaves the list empty instead. A null object returns before
     * either list is touched.
     */
    private static void fromJson(AdItemListsHolder adItemListsHolder, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adItemListsHolder.stringList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray != null) {
            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                adItemListsHolder.stringList.add((String) optJSONArray.opt(i2));
            }
        }
        adItemListsHolder.itemList = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray2 != null) {
            for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                AdItemListsHolder.ListItemModel listItemModel = new AdItemListsHolder.ListItemModel();
                listItemModel.parseJson(optJSONArray2.optJSONObject(i3));
                adItemListsHolder.itemList.add(listItemModel);
            }
        }
    }

    /**
     * Writes both lists under their keys with no null or emptiness check. A caller-supplied object
     * is filled in place and returned, and a null argument gets a fresh JSONObject.
     */
    private static JSONObject toJson(AdItemListsHolder adItemListsHolder, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adItemListsHolder.stringList);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adItemListsHolder.itemList);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdItemListsHolder) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdItemListsHolder) jsonModel, jSONObject);
    }
}
