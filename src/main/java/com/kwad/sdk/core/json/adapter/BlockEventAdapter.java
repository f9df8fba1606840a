/*
 * Copies a BlockEvent's fields to and from a JSONObject, each under a key taken from StringLookup.
 * The JsonParser2 entry points cast the model and pass it to two static helpers: readFields fills
 * the model from JSON, and writeFields puts its fields into a given or new object. Zero and empty
 * values are left out on write, but the two fields with looked-up read defaults and the sample
 * list are always written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockEventAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        readFields((BlockEvent) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((BlockEvent) obj, json);
    }

    private static void readFields(BlockEvent blockEvent, JSONObject json) {
        // A null object leaves every field of the model as it was.
        if (json == null) return ;
        blockEvent.blockDuration = json.optLong(StringLookup.lookup("", ""));
        // A missing key falls back to a default parsed from looked-up text, not 0, so writeFields
        // always writes this field; omitting a stored 0 would make it read back as that default.
        blockEvent.blockTimeThreshold =
                        json.optLong(
                                        StringLookup.lookup("", ""),
                                        new Long(StringLookup.lookup("", "")));
        blockEvent.blockLoopInterval =
                        json.optLong(
                                        StringLookup.lookup("", ""),
                                        new Long(StringLookup.lookup("", "")));
        blockEvent.calcBlockOverhead = json.optLong(StringLookup.lookup("", ""));
        blockEvent.currentActivity =
                        json.optString(StringLookup.lookup("", ""));
        // optString gives the text "null" for a JSON null and "" for a missing key; both end up as
        // an empty string.
        if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
            blockEvent.currentActivity = "";
        }
        blockEvent.processName = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
            blockEvent.processName = "";
        }
        // The list is replaced on every parse, so earlier samples are dropped and a missing array
        // leaves it empty, not null.
        blockEvent.stackTraceSample = new ArrayList<>();
        JSONArray stackTraceSampleArray =
                        json.optJSONArray(StringLookup.lookup("",
                        ""));
        if (stackTraceSampleArray != null) {
            for (int i = 0; i < stackTraceSampleArray.length(); i++) {
                BlockEvent.StackTraceItem stackTraceItem = new BlockEvent.StackTraceItem();
                // Every element yields one item, even one that is not an object, so the list
                // length always equals the array length.
                stackTraceItem.parseJson(stackTraceSampleArray.optJSONObject(i));
                blockEvent.stackTraceSample.add(stackTraceItem);
            }
        }
    }

    private static JSONObject writeFields(BlockEvent blockEvent, JSONObject json) {
        // Given an object, it writes into it and returns that same instance.
        if (json == null) {
            json = new JSONObject();
        }
        if (blockEvent.blockDuration != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), blockEvent.blockDuration);
        }
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        blockEvent.blockTimeThreshold);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        blockEvent.blockLoopInterval);
        if (blockEvent.calcBlockOverhead != 0) {
            JsonUtils.putValue(json,
                StringLookup.lookup("", ""), blockEvent.calcBlockOverhead);
        }
        if (blockEvent.currentActivity != null && !blockEvent.currentActivity.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), blockEvent.currentActivity);
        }
        if (blockEvent.processName != null && !blockEvent.processName.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), blockEvent.processName);
        }
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        blockEvent.stackTraceSample);
        return json;
    }
}
