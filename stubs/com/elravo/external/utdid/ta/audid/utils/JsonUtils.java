// Stand-in for the device-id SDK's JSON helper (vendor SDK not served).
package com.elravo.external.utdid.ta.audid.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** A flat JSON object as text pairs; null when the text is no JSON object. */
    public static Map<String, String> parseMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
