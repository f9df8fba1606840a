// Stand-in for the download API's JSON reading helper: a long stored as a number or as text.
package com.ss.android.download.api.utils;

import org.json.JSONObject;

public final class DownloadCompleteChecker {
    private DownloadCompleteChecker() {
    }

    public static long readLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }

    public static long getLong(JSONObject object, String key) {
        return readLong(object, key);
    }

    /** Copies src's values into dest (dest is made when null). */
    public static JSONObject mergeJson(JSONObject src, JSONObject dest) {
        if (dest == null) {
            dest = new JSONObject();
        }
        if (src != null) {
            java.util.Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    dest.put(key, src.opt(key));
                } catch (Exception ignored) {
                    // a key that can't be put is left out
                }
            }
        }
        return dest;
    }

    public static JSONObject copyJson(JSONObject src) {
        return mergeJson(src, new JSONObject());
    }

    /** One JSON object with the values of all, the later ones over the earlier. */
    public static JSONObject copyJsons(JSONObject... src) {
        JSONObject out = new JSONObject();
        if (src != null) {
            for (JSONObject o : src) {
                mergeJson(o, out);
            }
        }
        return out;
    }

    public static String concatStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }
}
