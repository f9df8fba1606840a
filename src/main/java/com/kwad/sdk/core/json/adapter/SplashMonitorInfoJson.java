/*
 * Copies a splash-monitor record between a SplashMonitorInfo object and a JSONObject in both
 * directions, reaching each key through StringLookup.lookup. The JsonParser2 entry points cast the
 * model and hand off to one static reader and one static writer. The reader falls back to the
 * org.json defaults for absent keys, and the writer leaves out scalars that equal those defaults.
 * As a result, a write followed by a read gives back the same scalar values. The two methods share
 * no state, so calls can come in any order.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public final class SplashMonitorInfoJson implements JsonParser2 {

    /**
     * Casts the model before reading, so passing any JsonModel that is not a SplashMonitorInfo
     * throws ClassCastException before the JSON is touched.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseInto((SplashMonitorInfo) jsonModel, jSONObject);
    }

    /**
     * Uses the same cast as parseJson and returns whatever toJsonObject returns: the caller's
     * object when one is supplied, otherwise a new one.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJsonObject((SplashMonitorInfo) jsonModel, jSONObject);
    }

    /**
     * Overwrites every mapped field of the model from the object, reading keys in a fixed order
     * with no field depending on another.
     */
    private static void parseInto(SplashMonitorInfo splashMonitorInfo, JSONObject jSONObject) {
        // With a null object the method returns before any assignment, so the model keeps all its
        // earlier values, including its lists.
        if (jSONObject == null) {
            return;
        }

        // A missing key, or a value that cannot be turned into a number, gives 0 through optInt;
        // the optLong reads below behave the same way.
        splashMonitorInfo.status = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.type = jSONObject.optInt(StringLookup.lookup("", ""));
        // optString returns an empty string for a missing key, but for an explicit JSON null it
        // returns the text of JSONObject.NULL.
        splashMonitorInfo.preloadId = jSONObject.optString(StringLookup.lookup("", ""));
        // Turns the text form of JSON null back into an empty string. A real string whose content
        // equals that text is turned into an empty string too, so such a value does not survive a
        // round trip.
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.preloadId)) {
            splashMonitorInfo.preloadId = "";
        }
        splashMonitorInfo.checkStatus = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.loadDataTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.beforeLoadDataTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.checkDataTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.loadAndCheckDataTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.costTime = jSONObject.optLong(StringLookup.lookup("", ""));
        // The list is replaced before reading, so items from an earlier parse never carry over. A
        // missing key, or a value that is not an array, leaves the list empty rather than null.
        splashMonitorInfo.ids = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // opt returns each element as stored. An element that is not a String, such as a
                // number, makes this cast throw ClassCastException and stops the parse partway
                // through.
                splashMonitorInfo.ids.add((String) optJSONArray.opt(i));
            }
        }
        splashMonitorInfo.count = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.cacheValidTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.size = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.url = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.url)) {
            splashMonitorInfo.url = "";
        }
        splashMonitorInfo.creativeId = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.materialType = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.totalCount = jSONObject.optInt(StringLookup.lookup("", ""));
        // Built the same way as ids: a new list each time, empty when the array is absent.
        splashMonitorInfo.creativeIds = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                splashMonitorInfo.creativeIds.add((String) optJSONArray2.opt(i2));
            }
        }
        // Same pattern again: a fresh list each time, filled only when the key holds an array.
        splashMonitorInfo.preloadIds = new ArrayList<>();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                splashMonitorInfo.preloadIds.add((String) optJSONArray3.opt(i3));
            }
        }
        splashMonitorInfo.posId = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.viewSource = jSONObject.optInt(StringLookup.lookup("", ""));
        // Unlike the three string lists, this one collects Integer values.
        splashMonitorInfo.elementTypes = new ArrayList<>();
        JSONArray optJSONArray4 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray4 != null) {
            for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                // The cast succeeds only for elements that are stored as Integer. A decimal such
                // as 2.5, or a number too large for an int, is stored as another Number type and
                // makes this cast throw.
                splashMonitorInfo.elementTypes.add((Integer) optJSONArray4.opt(i4));
            }
        }
        // Handled like preloadId, so an explicit JSON null leaves an empty string rather than the
        // text of JSONObject.NULL.
        splashMonitorInfo.interactiveStyle = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactiveStyle)) {
            splashMonitorInfo.interactiveStyle = "";
        }
        splashMonitorInfo.interactivityDefaultStyle = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactivityDefaultStyle)) {
            splashMonitorInfo.interactivityDefaultStyle = "";
        }
        splashMonitorInfo.showEndTime = jSONObject.optLong(StringLookup.lookup("", ""));
        // optBoolean gives false when the key is missing or holds something other than a boolean
        // or a boolean-like string.
        splashMonitorInfo.isRotateComposeTimeout = jSONObject.optBoolean(StringLookup.lookup("", ""));
        splashMonitorInfo.tkDefaultTimeout = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.soSource = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.soLoadTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.offlineSource = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.offlineLoadTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.tkFileLoadTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.tkInitTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.tkRenderTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.nativeLoadTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.isWebTimeout = jSONObject.optBoolean(StringLookup.lookup("", ""));
        splashMonitorInfo.webLoadTime = jSONObject.optLong(StringLookup.lookup("", ""));
        // Uses the same mapping of JSON null to an empty string as the other string fields.
        splashMonitorInfo.templateId = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.templateId)) {
            splashMonitorInfo.templateId = "";
        }
        splashMonitorInfo.templateVersionCode = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.tkTotalTime = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.actionType = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.callbackType = jSONObject.optInt(StringLookup.lookup("", ""));
        splashMonitorInfo.tkRenderType = jSONObject.optLong(StringLookup.lookup("", ""));
        splashMonitorInfo.loadProcessType = jSONObject.optLong(StringLookup.lookup("", ""));
    }

    /**
     * Adds the model's values to the given object and returns it. An object that already has
     * entries keeps the keys this method does not write; keys it does write are replaced.
     */
    private static JSONObject toJsonObject(SplashMonitorInfo splashMonitorInfo, JSONObject jSONObject) {
        // Creating the object here lets callers pass null and still get a filled result.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }

        // Zero is the value optInt gives for a missing key, so leaving it out loses nothing. For
        // example, status 0 writes no key, and parsing that output sets status back to 0.
        if (splashMonitorInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.status);
        }
        if (splashMonitorInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.type);
        }
        // Null and empty strings are both left out. Either one comes back as an empty string after
        // parsing, so a null preloadId round-trips as "".
        if (splashMonitorInfo.preloadId != null && !splashMonitorInfo.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.preloadId);
        }
        if (splashMonitorInfo.checkStatus != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.checkStatus);
        }
        if (splashMonitorInfo.loadDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.loadDataTime);
        }
        if (splashMonitorInfo.beforeLoadDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.beforeLoadDataTime);
        }
        if (splashMonitorInfo.checkDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.checkDataTime);
        }
        if (splashMonitorInfo.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.loadAndCheckDataTime);
        }
        if (splashMonitorInfo.costTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.costTime);
        }
        // The list is passed on without a null or empty check. What ends up under this key
        // therefore depends on JsonUtils.putValue rather than on this method.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.ids);
        if (splashMonitorInfo.count != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.count);
        }
        if (splashMonitorInfo.cacheValidTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.cacheValidTime);
        }
        if (splashMonitorInfo.size != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.size);
        }
        if (splashMonitorInfo.url != null && !splashMonitorInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.url);
        }
        if (splashMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.creativeId);
        }
        if (splashMonitorInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.materialType);
        }
        if (splashMonitorInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.totalCount);
        }
        // Both creativeIds and preloadIds are written unconditionally, the same way as ids.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.creativeIds);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.preloadIds);
        if (splashMonitorInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.posId);
        }
        if (splashMonitorInfo.viewSource != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.viewSource);
        }
        // The Integer list is also written with no check, so parsing the result goes through the
        // Integer cast in parseInto.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.elementTypes);
        if (splashMonitorInfo.interactiveStyle != null && !splashMonitorInfo.interactiveStyle.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.interactiveStyle);
        }
        if (splashMonitorInfo.interactivityDefaultStyle != null && !splashMonitorInfo.interactivityDefaultStyle.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.interactivityDefaultStyle);
        }
        if (splashMonitorInfo.showEndTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.showEndTime);
        }
        // Only true is written, because a missing key already reads back as false.
        if (splashMonitorInfo.isRotateComposeTimeout) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.isRotateComposeTimeout);
        }
        if (splashMonitorInfo.tkDefaultTimeout != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.tkDefaultTimeout);
        }
        if (splashMonitorInfo.soSource != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.soSource);
        }
        if (splashMonitorInfo.soLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.soLoadTime);
        }
        if (splashMonitorInfo.offlineSource != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.offlineSource);
        }
        if (splashMonitorInfo.offlineLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.offlineLoadTime);
        }
        if (splashMonitorInfo.tkFileLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.tkFileLoadTime);
        }
        if (splashMonitorInfo.tkInitTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.tkInitTime);
        }
        if (splashMonitorInfo.tkRenderTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.tkRenderTime);
        }
        if (splashMonitorInfo.nativeLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.nativeLoadTime);
        }
        // Follows the same rule as isRotateComposeTimeout: false is written as an absent key.
        if (splashMonitorInfo.isWebTimeout) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.isWebTimeout);
        }
        if (splashMonitorInfo.webLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.webLoadTime);
        }
        // The empty-string check matches the one for url and the two style strings, so all the
        // string fields use one rule for being left out.
        if (splashMonitorInfo.templateId != null && !splashMonitorInfo.templateId.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.templateId);
        }
        if (splashMonitorInfo.templateVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.templateVersionCode);
        }
        if (splashMonitorInfo.tkTotalTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.tkTotalTime);
        }
        if (splashMonitorInfo.actionType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.actionType);
        }
        if (splashMonitorInfo.callbackType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.callbackType);
        }
        // tkRenderType and loadProcessType are longs here and are read back with optLong, so the
        // types on both sides match.
        if (splashMonitorInfo.tkRenderType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.tkRenderType);
        }
        if (splashMonitorInfo.loadProcessType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), splashMonitorInfo.loadProcessType);
        }
        // Returns the same instance the caller passed in when one was given, so the result need
        // not be reassigned.
        return jSONObject;
    }
}
