/*
 * Serialises AdStyleInfo.PlayDetailInfo, an int type plus six nested models, to and from JSON.
 * parseFields reads the int, then for each nested field constructs a new model and lets it parse
 * its own sub-object. toJsonObject mirrors this with JsonUtils.putModel under matching keys. The
 * key used for a field by the reader and the writer must match for that value to survive a round
 * trip.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayDetailInfoJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFields((AdStyleInfo.PlayDetailInfo)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((AdStyleInfo.PlayDetailInfo)jsonmodel, jsonobject);
    }

    private static void parseFields(AdStyleInfo.PlayDetailInfo playdetailinfo, JSONObject jsonobject) {
        // A null object leaves all seven fields untouched, including any nested models set
        // earlier.
        if (jsonobject != null) {
            playdetailinfo.type = jsonobject.optInt(StringLookup.lookup("", ""));
            // Each nested model is replaced by a new instance before parsing, so state from a
            // previous parse is dropped. optJSONObject returns null when the key is absent or not
            // an object, and the child's parseJson then receives that null.
            playdetailinfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
            playdetailinfo.detailWebCardInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            playdetailinfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
            playdetailinfo.detailTopToolBarInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            playdetailinfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
            playdetailinfo.actionBarInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            playdetailinfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
            playdetailinfo.patchAdInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            playdetailinfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
            playdetailinfo.detailCommonInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            playdetailinfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
            playdetailinfo.drawAdInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            return;
        }
    }

    private static JSONObject toJsonObject(AdStyleInfo.PlayDetailInfo playdetailinfo, JSONObject jsonobject) {
        JSONObject result;
        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }
        // type 0 is omitted, matching the 0 that optInt returns for an absent key.
        if (playdetailinfo.type != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), playdetailinfo.type);
        }
        // Nested models are passed to putModel unconditionally; how a null model is handled is
        // decided inside JsonUtils.
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playdetailinfo.detailWebCardInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playdetailinfo.detailTopToolBarInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playdetailinfo.actionBarInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playdetailinfo.patchAdInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playdetailinfo.detailCommonInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playdetailinfo.drawAdInfo);
        return result;
    }
}
