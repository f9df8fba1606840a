/*
 * Maps a BlockEvent.StackTraceItem to and from a JSONObject, with the JsonParser2 methods casting
 * the model and delegating to static helpers. Reading takes each of five fields from a looked-up
 * key, falling back to zero, false or an empty string. Writing skips timestamp, foreground,
 * stackTrace and duration at those defaults but always writes repeatCount. The read fallback for
 * repeatCount comes from a looked-up string parsed into an Integer, so it need not be zero.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BlockEventParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        BlockEventParser.readFrom((BlockEvent.StackTraceItem)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return BlockEventParser.writeTo((BlockEvent.StackTraceItem)jsonModel, json);
    }

    private static void readFrom(BlockEvent.StackTraceItem stackTraceItem, JSONObject json) {
        if (json == null) {
            return;
        }
        stackTraceItem.timestamp = json.optLong(EventNames.lookup("", ""));
        // The Integer argument is built before optInt runs, so if the looked-up text is not a
        // whole number the constructor throws NumberFormatException even when the key is present.
        stackTraceItem.repeatCount = json.optInt(EventNames.lookup("", ""), new Integer(EventNames.lookup("", "")));
        stackTraceItem.foreground = json.optBoolean(EventNames.lookup("", ""));
        stackTraceItem.stackTrace = json.optString(EventNames.lookup("", ""));
        // A JSON null comes back from optString as the text "null" and is mapped to an empty
        // string.
        if (JSONObject.NULL.toString().equals(stackTraceItem.stackTrace)) {
            stackTraceItem.stackTrace = "";
        }
        stackTraceItem.duration = json.optLong(EventNames.lookup("", ""));
    }

    private static JSONObject writeTo(BlockEvent.StackTraceItem stackTraceItem, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // A zero timestamp is treated as absent and left out.
        if (stackTraceItem.timestamp != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), stackTraceItem.timestamp);
        }
        // Written with no default check, so a count of zero still appears; this fits the read
        // side, where a missing key does not simply mean zero.
        JsonUtils.putValue(result, EventNames.lookup("", ""), stackTraceItem.repeatCount);
        // Only true is written; a missing key reads back as false.
        if (stackTraceItem.foreground) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), stackTraceItem.foreground);
        }
        if (stackTraceItem.stackTrace != null && !stackTraceItem.stackTrace.equals("")) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), stackTraceItem.stackTrace);
        }
        // A zero duration is left out, like the timestamp.
        if (stackTraceItem.duration != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), stackTraceItem.duration);
        }
        return result;
    }
}
