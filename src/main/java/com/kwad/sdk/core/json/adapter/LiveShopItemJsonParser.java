/*
 * Moves the four text fields of a TKAdLiveShopItemInfo, itemId, imageUrl, title and price, between
 * the model and a flat JSONObject. Each field is read with optString and cleared when it holds the
 * literal null text, and written only when it holds text, so the read and write helpers mirror
 * each other field by field.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LiveShopItemJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readLiveShopItem((TKAdLiveShopItemInfo)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeLiveShopItem((TKAdLiveShopItemInfo)jsonmodel, jsonobject);
    }
    
    /**
     * A null object returns at once and leaves every field as it was, rather than clearing it.
     */
    private static void readLiveShopItem(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // Each StringLookup call here must give the same key as its partner in writeLiveShopItem,
        // or a written field is not found on read.
        tKAdLiveShopItemInfo.itemId = jsonobject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.itemId)) {
            tKAdLiveShopItemInfo.itemId = "";
        }
        tKAdLiveShopItemInfo.imageUrl = jsonobject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.imageUrl)) {
            tKAdLiveShopItemInfo.imageUrl = "";
        }
        tKAdLiveShopItemInfo.title = jsonobject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.title)) {
            tKAdLiveShopItemInfo.title = "";
        }
        // price is kept as a string, so a numeric JSON price is turned into its text form by
        // optString.
        tKAdLiveShopItemInfo.price = jsonobject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.price)) {
            tKAdLiveShopItemInfo.price = "";
        }
    }
    
    private static JSONObject writeLiveShopItem(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // A field that is null or empty is left out, so writing an item whose only set field is
        // title yields an object with a single entry.
        if (tKAdLiveShopItemInfo.itemId != null && !tKAdLiveShopItemInfo.itemId.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), tKAdLiveShopItemInfo.itemId);
        }
        if (tKAdLiveShopItemInfo.imageUrl != null && !tKAdLiveShopItemInfo.imageUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), tKAdLiveShopItemInfo.imageUrl);
        }
        if (tKAdLiveShopItemInfo.title != null && !tKAdLiveShopItemInfo.title.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), tKAdLiveShopItemInfo.title);
        }
        if (tKAdLiveShopItemInfo.price != null && !tKAdLiveShopItemInfo.price.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), tKAdLiveShopItemInfo.price);
        }
        return jsonobject;
    }
}
