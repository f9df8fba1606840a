/*
 * Packs an optional ext value into a map and forwards all event fields to
 * ResourceLauncher.launchResource, returning its success flag unchanged.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.f.resource.ResourceLauncher;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    /**
     * Overload for events without a sub-event value; it forwards null in that position.
     */
    public final static boolean reportEvent(Context context, String eventType,
                                            String traceId, String ruleId, String api, String appId, String posId, String ext) {
        return reportEvent(context, eventType, traceId, ruleId, api, appId, posId, null, ext);
    }

    public final static boolean reportEvent(Context context, String eventType,
                                            String traceId, String ruleId, String api, String appId, String posId, String subEventValue, String ext) {
        Map<String, Object> eventMap = new HashMap<>();
        // An empty or null ext leaves the map empty rather than adding a blank entry.
        if (!TextUtils.isEmpty(ext)) {
            eventMap.put(StringLookup.decode("", ""), ext);
        }
        boolean succeed = ResourceLauncher.launchResource(context, eventType, traceId, ruleId, api, appId, posId, StringLookup.decode("", ""), subEventValue, eventMap);
        return succeed;

    }
}
