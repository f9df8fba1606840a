/*
 * Converts a com.kwad.sdk.m.a.a to and from a JSONObject, with keys fetched through StringLookup.
 * Three string fields and one boolean are copied directly. Two nested models are handed to their
 * own parseJson on read and to com.kwad.sdk.utils.x.a on write. One nested field has the same type
 * as the outer model, so the structure can nest.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class bc implements d_2 {
    private static void a(com.kwad.sdk.m.a.a actionInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        actionInfo.aRM = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(actionInfo.aRM)) {
            actionInfo.aRM = "";
        }
        actionInfo.aRN = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(actionInfo.aRN)) {
            actionInfo.aRN = "";
        }
        actionInfo.aRO = jsonObject.optBoolean(StringLookup.lookup("", ""));
        actionInfo.aRP = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(actionInfo.aRP)) {
            actionInfo.aRP = "";
        }
        // Both nested models are created fresh on every parse, replacing earlier instances. Their
        // parseJson receives the result of optJSONObject, which is null when the key is absent or
        // not an object.
        com.kwad.sdk.m.a.a.b detail = new com.kwad.sdk.m.a.a.b();
        actionInfo.aRQ = detail;
        detail.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
        com.kwad.sdk.m.a.a nestedInfo = new com.kwad.sdk.m.a.a();
        actionInfo.aRR = nestedInfo;
        nestedInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
    }

    /**
     * Scalars follow the skip-defaults rule for empty or null strings and false; the nested models
     * are passed to x.a unconditionally, even when null.
     */
    private static JSONObject b(com.kwad.sdk.m.a.a actionInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String aRM = actionInfo.aRM;
        if (!(aRM == null || aRM.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), actionInfo.aRM);
        }
        String aRN = actionInfo.aRN;
        if (!(aRN == null || aRN.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), actionInfo.aRN);
        }
        boolean aRO = actionInfo.aRO;
        if (aRO) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), aRO);
        }
        String aRP = actionInfo.aRP;
        if (!(aRP == null || aRP.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), actionInfo.aRP);
        }
        com.kwad.sdk.utils.x.a(jsonObject, StringLookup.lookup("", ""), actionInfo.aRQ);
        com.kwad.sdk.utils.x.a(jsonObject, StringLookup.lookup("", ""), actionInfo.aRR);
        return jsonObject;
    }

    /**
     * Casts to com.kwad.sdk.m.a.a; another model type throws ClassCastException.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.sdk.m.a.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        com.kwad.sdk.m.a.a actionInfo = (com.kwad.sdk.m.a.a) jsonModel;
        return b(actionInfo, jsonObject);
    }
}
