/*
 * Converts a URLPackage's page number and identity string to and from a JSONObject through
 * JsonParser2 methods that cast and delegate. On read, a missing page becomes zero, and a missing
 * or JSON-null identity becomes an empty string. On write, those same defaults are left out, so
 * they survive a round trip as absent keys.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class URLPackageParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        URLPackageParser.readFrom((URLPackage)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return URLPackageParser.writeTo((URLPackage)jsonModel, json);
    }

    private static void readFrom(URLPackage urlPackage, JSONObject json) {
        // A null object leaves both fields unchanged.
        if (json == null) {
            return;
        }
        urlPackage.page = json.optInt(EventNames.lookup("", ""));
        urlPackage.identity = json.optString(EventNames.lookup("", ""));
        // optString yields the text "null" for a JSON null, which is mapped back to an empty
        // string.
        if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
            urlPackage.identity = "";
        }
    }

    private static JSONObject writeTo(URLPackage urlPackage, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // A page of zero is not written.
        if (urlPackage.page != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), urlPackage.page);
        }
        // An identity that is null or empty adds no key.
        if (urlPackage.identity != null && !urlPackage.identity.equals("")) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), urlPackage.identity);
        }
        return result;
    }
}
