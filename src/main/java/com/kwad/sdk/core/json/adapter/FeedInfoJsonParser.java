/*
 * Converts the video sound and autoplay settings of an ad feed model to and from JSON. The
 * interface methods cast to AdInfo.AdFeedInfo and pass the model to the static helpers, which get
 * their keys from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        parseFeedInfo((AdInfo.AdFeedInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return buildFeedInfoJson((AdInfo.AdFeedInfo) obj, json);
    }

    private static void parseFeedInfo(AdInfo.AdFeedInfo instance, JSONObject optJSONObject) {
        if (optJSONObject == null) {
            return;
        }
        // A missing or non-numeric value becomes 0 through optInt's default.
        instance.videoSoundType = optJSONObject.optInt(StringLookup.lookup("", ""));
        instance.videoAutoPlayType = optJSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject buildFeedInfoJson(AdInfo.AdFeedInfo instance, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each field is written only when it is non-zero, which matches the 0 that parsing gives
        // for an absent key. For example, videoSoundType 0 writes nothing and reads back as 0.
        if (instance.videoSoundType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.videoSoundType);
        }
        if (instance.videoAutoPlayType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), instance.videoAutoPlayType);
        }
        return json;
    }
}
