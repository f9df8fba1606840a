// Stand-in for the Kuaishou ad SDK's JSON helpers: put a value, a list or a model under a key.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.b_2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putValue(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number has no JSON form: the key stays out
        }
    }

    public static void putValue(JSONObject json, String key, int value) {
        putValue(json, key, (Object) value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        putValue(json, key, (Object) value);
    }

    public static void putValue(JSONObject json, String key, double value) {
        putValue(json, key, (Object) value);
    }

    public static void putValue(JSONObject json, String key, float value) {
        putValue(json, key, (Object) (double) value);
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        putValue(json, key, (Object) value);
    }

    public static void putValue(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof b_2 ? ((b_2) item).toJson() : item);
        }
        putValue(json, key, (Object) array);
    }

    public static void putModel(JSONObject json, String key, b_2 model) {
        if (model != null) {
            putValue(json, key, (Object) model.toJson());
        }
    }

    public static void putJsonModel(JSONObject json, String key, b_2 model) {
        putModel(json, key, model);
    }

    public static void putObject(JSONObject json, String key, b_2 model) {
        putModel(json, key, model);
    }
}
