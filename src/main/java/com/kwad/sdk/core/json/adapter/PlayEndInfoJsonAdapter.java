/*
 * Maps AdStyleInfo.PlayEndInfo to and from JSON. Two int fields, type and showLandingPage3, are
 * copied directly. Two nested models, adWebCardInfo and endTopToolBarInfo, are built anew and
 * parse or serialise their own sub-objects. Each field must use the same key lookup on both paths.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayEndInfoJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFields((AdStyleInfo.PlayEndInfo)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((AdStyleInfo.PlayEndInfo)jsonmodel, jsonobject);
    }

    private static void parseFields(AdStyleInfo.PlayEndInfo playendinfo, JSONObject jsonobject) {
        if (jsonobject != null) {
            playendinfo.type = jsonobject.optInt(StringLookup.lookup("", ""));
            playendinfo.showLandingPage3 = jsonobject.optInt(StringLookup.lookup("", ""));
            // The nested models are created before being asked to parse. They are therefore
            // non-null after any parse of a non-null object, even if the sub-object is missing.
            playendinfo.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
            playendinfo.adWebCardInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            playendinfo.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
            playendinfo.endTopToolBarInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
            return;
        }
    }

    private static JSONObject toJsonObject(AdStyleInfo.PlayEndInfo playendinfo, JSONObject jsonobject) {
        JSONObject result;
        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }
        // Zero ints are skipped and read back as 0, so showLandingPage3 set to 2 gives one key
        // while 0 gives none.
        if (playendinfo.type != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), playendinfo.type);
        }
        if (playendinfo.showLandingPage3 != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), playendinfo.showLandingPage3);
        }
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playendinfo.adWebCardInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""), playendinfo.endTopToolBarInfo);
        return result;
    }
}
