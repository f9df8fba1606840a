/*
 * Wraps one stored slot entry whose JSON payload is parsed into a map at construction. The payload
 * is then read through typed getters that append a type suffix to the caller's key. Each getter
 * falls back to -1 or false when the map is absent, the key is missing or the value has another
 * type.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.util.StringUtil;

import java.util.Map;

public class SlotRecord {

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_ERROR = 0;
    public static final int STATE_OK = 1;

    public static final String KEY_SUFFIX_FLAG = StringLookup.lookup("", "");
    public static final String KEY_SUFFIX_LONG = StringLookup.lookup("", "");
    public static final String KEY_SUFFIX_NUMBER = StringLookup.lookup("", "");


    private long timestamp = -1;
    private String id;
    private String slotId;
    private String mTaskId;
    private String json;
    private Map<String, Object> mMap;

    public SlotRecord(String slotId, String taskId, String json, String id, long timestamp) {
        this.slotId = slotId;
        this.mTaskId = taskId;
        this.json = json;
        this.id = id;
        this.timestamp = timestamp;
        // The map is parsed only here. setJson replaces json alone and leaves mMap as it was, so
        // the getters keep reading the earlier payload.
        mMap = JSON.parseObject(json);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public SlotRecord(String slotId, String taskId, String json, long timestamp) {
        // Without an explicit id, the id is slotId and taskId joined by a looked-up separator.
        this.id = slotId + StringLookup.lookup("", "") + taskId;
        this.slotId = slotId;
        this.mTaskId = taskId;
        this.json = json;
        this.timestamp = timestamp;
        mMap = JSON.parseObject(json);
    }

    public boolean isValid() {
        // Only the three strings are checked, and id and timestamp are not.
        return StringUtil.isNotEmpty(slotId) && StringUtil.isNotEmpty(mTaskId) && StringUtil.isNotEmpty(json);
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getJson() {
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public long getLongValue(String key) {
        if (mMap != null) {
            Object value = mMap.get(key + KEY_SUFFIX_LONG);
            // the looked-up value is never returned
            if (value instanceof Long) {

            }
        }
        return -1;
    }

    public double getDoubleValue(String key) {
        if (mMap != null) {
            Object value = mMap.get(key + KEY_SUFFIX_NUMBER);
            if (value != null) {
                // The value's text form is parsed with -1 as the fallback, so a missing key also
                // gives -1.
                return StringUtil.parseDouble(String.valueOf(value), -1);
            }
        }
        return -1;
    }

    public boolean isFlagSet(String key) {
        if (mMap != null) {
            Object value = mMap.get(key + KEY_SUFFIX_FLAG);
            if (value instanceof Integer) {
                return ((int) value) == STATE_OK;
            }
        }
        return false;
    }

    public boolean isFlagUnset(String key) {
        if (mMap != null) {
            Object value = mMap.get(key + KEY_SUFFIX_FLAG);
            if (value instanceof Integer) {
                // Returns true only for an Integer other than STATE_OK. A missing or non-Integer
                // value gives false here as in isFlagSet, so this is not the negation of
                // isFlagSet. For example, 0 gives isFlagSet false and isFlagUnset true, while an
                // absent value gives false for both.
                return ((int) value) != STATE_OK;
            }
        }
        return false;
    }

    public double[] sumNumericValues() {
        // Index 0 counts the numeric-suffixed entries that parse above zero and index 1 sums them.
        // Zero, negative and fallback values are skipped. For example, entries 2.5, 3 and 0 give
        // {2, 5.5}.
        double[] numbers = new double[2];
        if (mMap != null) {
            for (String mapKey : mMap.keySet()) {
                if (mapKey.endsWith(KEY_SUFFIX_NUMBER)) {
                    Object value = mMap.get(mapKey);
                    if (value != null) {
                        double number = StringUtil.parseDouble(String.valueOf(value), -1);
                        if (number > 0) {
                            numbers[0] += 1;
                            numbers[1] += number;
                        }
                    }
                }
            }
        }
        return numbers;
    }

}
