/*
 * Copies three long timing fields of an ActionBarInfo model to and from a JSONObject, with every
 * key taken from StringLookup.analyze. parseJson and toJson cast the generic model and pass it to
 * the two static helpers, so any other JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActionBarInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) model, jsonobject);
    }

    private static void readFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optLong gives 0 when the key is missing or not numeric, which is the same zero that
            // writeFields leaves out, so an omitted field reads back unchanged.
            actionBarInfo.translateBtnShowTime = jSONObject.optLong(StringLookup.analyze("", ""));
            actionBarInfo.lightBtnShowTime = jSONObject.optLong(StringLookup.analyze("", ""));
            actionBarInfo.cardShowTime = jSONObject.optLong(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject jSONObject) {
        // A null target yields a fresh object; otherwise values go into the caller's object, which
        // is also the one returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is skipped, so a key already present in a passed-in object keeps its old value.
        if (actionBarInfo.translateBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), actionBarInfo.cardShowTime);
        }
        return jSONObject;
    }
}
