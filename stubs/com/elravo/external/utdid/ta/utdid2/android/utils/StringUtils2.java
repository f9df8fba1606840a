// Stand-in for the device-id SDK's string and map helpers (vendor SDK not served).
package com.elravo.external.utdid.ta.utdid2.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The upload body, Base64 without line breaks. */
    public static String encodeBody(String body) {
        if (body == null) {
            return null;
        }
        return Base64.encodeToString(body.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Entries with a null key or value are left out. */
    public static Map<String, String> sanitizeMap(HashMap<String, String> map) {
        Map<String, String> out = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    out.put(e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }

    public static Map<String, String> sortMap(HashMap<String, String> map) {
        return map == null ? new TreeMap<String, String>() : new TreeMap<>(sanitizeMap(map));
    }

    public static int stringHash(String s) {
        return s == null ? 0 : s.hashCode();
    }
}
