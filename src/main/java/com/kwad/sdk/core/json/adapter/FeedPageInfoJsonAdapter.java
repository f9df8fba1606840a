/*
 * Maps a feed page monitoring record between its fields and a JSONObject. Each field is read with
 * a typed opt call and written back only when it differs from that call's default. Missing keys
 * read as 0 or an empty string, and those values are skipped on write, so a record holding only
 * defaults comes back the same after a round trip. The nested material list is handled
 * differently: it is rebuilt on every read and written on every write. The public overrides cast
 * the generic model and forward to the typed static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedPageInfoJsonAdapter
        implements JsonParser2 {

    /**
     * A null object leaves the model untouched, so field values already set survive; otherwise
     * every scalar field is overwritten, and an absent key gives 0 or an empty string.
     */
    private static void readFields(FeedPageInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.status = json.optInt(StringLookup.lookup("", ""));
        model.loadStatus = json.optInt(StringLookup.lookup("", ""));
        model.adNum = json.optInt(StringLookup.lookup("", ""));
        model.type = json.optInt(StringLookup.lookup("", ""));
        model.loadType = json.optLong(StringLookup.lookup("", ""));
        model.loadDataDuration = json.optLong(StringLookup.lookup("", ""));
        model.resourceLoadDuration = json.optLong(StringLookup.lookup("", ""));
        model.materialType = json.optInt(StringLookup.lookup("", ""));
        model.materialUrl = json.optString(StringLookup.lookup("", ""));
        // optString returns a JSON null as its string form, so that text is mapped to an empty
        // string here; the same check repeats for extMsg and abParams.
        if (JSONObject.NULL.toString().equals(model.materialUrl)) {
            model.materialUrl = "";
        }
        model.renderDuration = json.optLong(StringLookup.lookup("", ""));
        model.renderType = json.optInt(StringLookup.lookup("", ""));
        model.expectedRenderType = json.optInt(StringLookup.lookup("", ""));
        model.convertDuration = json.optLong(StringLookup.lookup("", ""));
        model.extMsg = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.extMsg)) {
            model.extMsg = "";
        }
        model.abParams = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.abParams)) {
            model.abParams = "";
        }
        model.callbackType = json.optInt(StringLookup.lookup("", ""));
        // The list is replaced even when the array key is absent, which leaves an empty list
        // rather than null or the earlier contents.
        model.materialInfoList = new ArrayList<FeedPageInfo.MaterialInfo>();
        JSONArray materialInfoListArray = json.optJSONArray(StringLookup.lookup("", ""));
        if (materialInfoListArray != null) {
            for (int i = 0; i < materialInfoListArray.length(); i++) {
                FeedPageInfo.MaterialInfo materialInfoListItem = new FeedPageInfo.MaterialInfo();
                // Each array slot yields one item, so the list length equals the array length; a
                // slot that is not an object is passed to parseJson as null.
                materialInfoListItem.parseJson(materialInfoListArray.optJSONObject(i));
                model.materialInfoList.add(materialInfoListItem);
            }
        }
    }

    /**
     * A null target gets a new object; otherwise fields are added to the caller's object, and that
     * same object is returned.
     */
    private static JSONObject writeFields(FeedPageInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each number is written only when non-zero, so a status of 0 leaves its key out, and a
        // later read restores 0 through optInt's default.
        if (model.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.status);
        }
        if (model.loadStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.loadStatus);
        }
        if (model.adNum != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.adNum);
        }
        if (model.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.type);
        }
        if (model.loadType != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.loadType);
        }
        if (model.loadDataDuration != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.loadDataDuration);
        }
        if (model.resourceLoadDuration != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.resourceLoadDuration);
        }
        if (model.materialType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.materialType);
        }
        // Strings are skipped when null or empty, so a null field reads back as an empty string,
        // not as null.
        if (model.materialUrl != null && !model.materialUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.materialUrl);
        }
        if (model.renderDuration != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.renderDuration);
        }
        if (model.renderType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.renderType);
        }
        if (model.expectedRenderType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.expectedRenderType);
        }
        if (model.convertDuration != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.convertDuration);
        }
        if (model.extMsg != null && !model.extMsg.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.extMsg);
        }
        if (model.abParams != null && !model.abParams.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.abParams);
        }
        if (model.callbackType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.callbackType);
        }
        // Unlike the scalar fields, the material list goes to putValue with no check, so an empty
        // list is passed on as well.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.materialInfoList);
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((FeedPageInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((FeedPageInfo) jsonModel, jsonObject);
    }
}
