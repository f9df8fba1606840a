/*
 * Persists two values in one JSON map, encoded with Base64Codec and kept in an external file along
 * with the Android id. isCacheValid reloads the map and accepts it only when its check entry
 * matches the current Android id; otherwise clearCache discards the in-memory map and writes an
 * empty string to the file. saveValues merges non-empty values into a valid map, or starts a new
 * map tagged with the Android id, and then rewrites the file. Errors are swallowed: the public
 * getters return an empty string and failed saves are dropped.
 */
package com.elravo.external.utdid.ta.audid.store;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.collect.DeviceInfoCollector2;
import com.elravo.external.utdid.ta.audid.upload.AudidFileStore;
import com.elravo.external.utdid.ta.audid.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KeyValueStore {
    private static final String FIRST_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String SECOND_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String CHECK_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Shared in-memory copy of the file; it is null until first loaded and again after clearCache.
     */
    private static Map<String, String> cache;

    public static String getFirstValue() {
        try {
            return getValue(FIRST_KEY);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSecondValue() {
        try {
            return getValue(SECOND_KEY);
        } catch (Exception e) {
            return "";
        }
    }

    private static void clearCache() {
        try {
            cache.clear();
            cache = null;
            AudidFileStore.writeExternalUtdid("");
        } catch (Exception e) {
        }
    }

    // The stored values are only valid for the device whose android id they were saved with
    private static boolean isCacheValid() {
        if (AudidManager.getInstance().getContext() == null) {
            return false;
        }

        // A missing, unreadable or unparsable file ends in the catch block, which counts as
        // invalid and clears the store.
        String cacheContent = Base64Codec.decodeBase64Text(AudidFileStore.readExternalUtdid());
        try {
            cache = JsonUtils.parseMap(cacheContent);
            String checkValue = cache.get(CHECK_KEY);
            // A mismatch, such as a file carrying another device's Android id, discards all stored
            // values.
            if (DeviceInfoCollector2.getAndroidId(AudidManager.getInstance().getContext()).equals(checkValue)) {
                return true;
            } else {
                clearCache();
                return false;
            }
        } catch (Exception e) {
            clearCache();
            return false;
        }
    }

    public static synchronized void saveValues(String firstValue, String secondValue) {
        Context context = AudidManager.getInstance().getContext();
        if (context == null) {
            return;
        }

        try {
            // For a valid map, only non-empty arguments overwrite, so saveValues("", "x") keeps
            // the old first value and replaces the second.
            if (isCacheValid()) {
                if (!TextUtils.isEmpty(firstValue)) {
                    cache.put(FIRST_KEY, firstValue);
                }
                if (!TextUtils.isEmpty(secondValue)) {
                    cache.put(SECOND_KEY, secondValue);
                }
            } else {
                // An invalid map is replaced entirely, so previously stored values are lost; the
                // check entry is only added when the Android id is non-empty.
                cache = new HashMap<>();
                if (!TextUtils.isEmpty(firstValue)) {
                    cache.put(FIRST_KEY, firstValue);
                }
                if (!TextUtils.isEmpty(secondValue)) {
                    cache.put(SECOND_KEY, secondValue);
                }
                String androidId = DeviceInfoCollector2.getAndroidId(context);
                if (!TextUtils.isEmpty(androidId)) {
                    cache.put(CHECK_KEY, androidId);
                }
            }
            // The whole map is rewritten on every save, including the check entry.
            AudidFileStore.writeExternalUtdid(Base64Codec.encodeBase64Text(new JSONObject(cache).toString()));
        } catch (Exception e) {
        }
    }

    private static synchronized String getValue(String key) {
        if (AudidManager.getInstance().getContext() == null) {
            return "";
        }

        // Once loaded, the in-memory map answers without re-reading the file, and a key it lacks
        // yields null rather than an empty string.
        if (cache != null) {
            return cache.get(key);
        }

        if (isCacheValid()) {
            return cache.get(key);
        }

        clearCache();
        return "";
    }
}
