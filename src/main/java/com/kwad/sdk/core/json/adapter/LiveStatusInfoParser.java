/*
 * Maps a LiveStatusInfo to and from a JSONObject under keys from EventNames.decode. It holds a
 * status, counts and durations as int or long, plus two display strings. Reading fills every field
 * in a fixed order, storing 0 or "" for anything absent. Writing puts each field only when it
 * differs from that default, so defaults are omitted on output and restored on reading. The
 * JsonParser2 methods cast the model before delegating.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LiveStatusInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((LiveStatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((LiveStatusInfo) jsonModel, jSONObject);
    }

    private static void fromJson(LiveStatusInfo liveStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt and optLong give 0 for an absent or non-numeric key, so each numeric field below
        // reads 0 when its key is missing.
        liveStatusInfo.status = jSONObject.optInt(EventNames.decode("", ""));
        liveStatusInfo.totalWatchingDuration = jSONObject.optLong(EventNames.decode("", ""));
        liveStatusInfo.watchingUserCount = jSONObject.optInt(EventNames.decode("", ""));
        // The display counts are strings kept alongside the raw int counts. optString returns a
        // JSON null as "null", and that is stored as "".
        liveStatusInfo.displayWatchingUserCount = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveStatusInfo.displayWatchingUserCount)) {
            liveStatusInfo.displayWatchingUserCount = "";
        }
        liveStatusInfo.liveDuration = jSONObject.optLong(EventNames.decode("", ""));
        liveStatusInfo.likeUserCount = jSONObject.optInt(EventNames.decode("", ""));
        liveStatusInfo.displayLikeUserCount = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveStatusInfo.displayLikeUserCount)) {
            liveStatusInfo.displayLikeUserCount = "";
        }
    }

    private static JSONObject toJson(LiveStatusInfo liveStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (liveStatusInfo.status != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.status);
        }
        // The duration fields are longs compared against 0 in 64 bits, so only an exact 0 is left
        // out of the output.
        if (liveStatusInfo.totalWatchingDuration != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.totalWatchingDuration);
        }
        // Example: watchingUserCount 0 with displayWatchingUserCount "0" writes only the display
        // string, and reading it back restores 0 and "0".
        if (liveStatusInfo.watchingUserCount != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.watchingUserCount);
        }
        String str = liveStatusInfo.displayWatchingUserCount;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.displayWatchingUserCount);
        }
        if (liveStatusInfo.liveDuration != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.liveDuration);
        }
        if (liveStatusInfo.likeUserCount != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.likeUserCount);
        }
        String str2 = liveStatusInfo.displayLikeUserCount;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveStatusInfo.displayLikeUserCount);
        }
        return jSONObject;
    }
}
