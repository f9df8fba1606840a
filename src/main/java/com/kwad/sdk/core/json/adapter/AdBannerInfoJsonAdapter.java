/*
 * Maps an AdInfo.AdBannerInfo to and from a JSONObject. parseJson and toJson cast the generic
 * JsonModel and pass it to private helpers, which read or write two int fields and one boolean
 * under keys fetched from StringLookup. Values equal to their Java default are left out on write,
 * and they come back as that same default on read.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBannerInfoJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFields((AdInfo.AdBannerInfo)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((AdInfo.AdBannerInfo)jsonmodel, jsonobject);
    }

    private static void parseFields(AdInfo.AdBannerInfo adbannerinfo, JSONObject jsonobject) {
        // A null object leaves every field as it was. A missing key yields 0 or false from optInt
        // and optBoolean.
        if (jsonobject != null) {
            adbannerinfo.videoSoundType = jsonobject.optInt(StringLookup.lookup("", ""));
            adbannerinfo.videoAutoPlayType = jsonobject.optInt(StringLookup.lookup("", ""));
            adbannerinfo.isSupportCarousel = jsonobject.optBoolean(StringLookup.lookup("", ""));
            return;
        }
    }

    private static JSONObject toJsonObject(AdInfo.AdBannerInfo adbannerinfo, JSONObject jsonobject) {
        JSONObject result;
        // Writes into the caller's object when one is given and returns that same reference. A new
        // object is made only for a null argument.
        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }
        if (adbannerinfo.videoSoundType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), adbannerinfo.videoSoundType);
        }
        if (adbannerinfo.videoAutoPlayType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), adbannerinfo.videoAutoPlayType);
        }
        if (adbannerinfo.isSupportCarousel) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), adbannerinfo.isSupportCarousel);
        }
        return result;
    }
}
