/*
 * Maps a JSON event payload to a SubscribeEvent, returning null only when the payload itself is
 * null.
 */
package com.elravo.sdk.business.subscribe.utils;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.sdk.business.subscribe.model.SubscribeEvent;

import org.json.JSONObject;

public class SubscribeEventParser {

    @Nullable
    public static SubscribeEvent parseSubscribeEvent(@Nullable JSONObject eventParam) {
        if (eventParam == null) {
            return null;
        }

        SubscribeEvent subscribeEvent = new SubscribeEvent();
        // optLong and optString never throw: absent or non-numeric ids become 0 and a missing
        // tracking id becomes an empty string.
        subscribeEvent.apkId = eventParam.optLong(StringLookup.get("", ""));
        subscribeEvent.userId = eventParam.optLong(StringLookup.get("", ""));
        subscribeEvent.uctrackId = eventParam.optString(StringLookup.get("", ""));

        return subscribeEvent;
    }

}
