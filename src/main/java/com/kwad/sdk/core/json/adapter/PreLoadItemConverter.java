/*
 * Copies a splash preload item's cache time, expiry time and preload id to and from a JSONObject
 * under keys from StringLookup.lookup. The interface methods cast the JsonModel to
 * SplashPreloadManager.PreLoadItem and delegate to private static methods, so another type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;
import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PreLoadItemConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    private static void parseJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optLong yields 0 when the key is missing or not numeric, so an item without times
            // reads back with both set to 0.
            preLoadItem.cacheTime = jSONObject.optLong(StringLookup.lookup("", ""));
            preLoadItem.expiredTime = jSONObject.optLong(StringLookup.lookup("", ""));
            preLoadItem.preloadId = jSONObject.optString(StringLookup.lookup("", ""));
            // A JSON null may come back as the text null, which is mapped to an empty string.
            if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
                preLoadItem.preloadId = "";
            }
        }
    }

    private static JSONObject toJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero times and an empty or null id are left out, and parseJson turns each missing key
        // back into 0 or an empty string.
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), preLoadItem.expiredTime);
        }
        if (!(preLoadItem.preloadId == null || preLoadItem.preloadId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), preLoadItem.preloadId);
        }
        return jSONObject;
    }
}
