/*
 * Converts a NeoScanAggregationSceneInfo's six settings, four booleans and two ints, to and from
 * JSON. The overrides cast the model and forward to static helpers. Reading gives false or 0 for
 * any absent key. Writing emits only true flags and nonzero ints, so the keys that appear in the
 * output are exactly the settings that differ from those defaults. Each key comes from its own
 * StringLookup.lookup call, made each time the field is read or written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo.NeoScanAggregationSceneInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NeoScanAggregationSceneInfoAdapter implements JsonParser2 {
    private static void readFields(NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject json) {
        // Null json returns early, so the model keeps all six earlier values instead of being
        // reset to defaults.
        if (json == null) {
            return;
        }
        neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = json.optBoolean(StringLookup.lookup("", ""));
        // optInt truncates a fractional value, so 4.5 becomes 4, and a missing or non-numeric
        // entry gives 0.
        neoScanAggregationSceneInfo.neoCountDownTime = json.optInt(StringLookup.lookup("", ""));
        neoScanAggregationSceneInfo.noActionStopCountDown = json.optBoolean(StringLookup.lookup("", ""));
        neoScanAggregationSceneInfo.noActionTime = json.optInt(StringLookup.lookup("", ""));
        neoScanAggregationSceneInfo.guidSwipezShowMore = json.optBoolean(StringLookup.lookup("", ""));
        neoScanAggregationSceneInfo.mute = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject json) {
        // A passed object receives the new keys alongside its existing ones and is returned; null
        // gets a fresh object.
        if (json == null) {
            json = new JSONObject();
        }
        boolean neoCountDownNeedSwipeTrigger = neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger;
        if (neoCountDownNeedSwipeTrigger) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), neoCountDownNeedSwipeTrigger);
        }
        int neoCountDownTime = neoScanAggregationSceneInfo.neoCountDownTime;
        // The test is for nonzero, not for positive: a count-down time of 5 or of -1 is written,
        // while 0 is left out and reads back as 0.
        if (neoCountDownTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), neoCountDownTime);
        }
        boolean noActionStopCountDown = neoScanAggregationSceneInfo.noActionStopCountDown;
        // Each boolean is written only when true, because a missing key already reads as false.
        if (noActionStopCountDown) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), noActionStopCountDown);
        }
        int noActionTime = neoScanAggregationSceneInfo.noActionTime;
        // Same nonzero rule as the count-down time: 0 is dropped and restored as 0 on reading.
        if (noActionTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), noActionTime);
        }
        boolean guidSwipezShowMore = neoScanAggregationSceneInfo.guidSwipezShowMore;
        if (guidSwipezShowMore) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), guidSwipezShowMore);
        }
        boolean mute = neoScanAggregationSceneInfo.mute;
        // With every setting at its default, the returned object gains no keys from this method.
        if (mute) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), mute);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NeoScanAggregationSceneInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NeoScanAggregationSceneInfo) jsonModel, json);
    }
}
