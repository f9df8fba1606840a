/*
 * Persists JSONObject data as files under a directory and reads it back through an in-memory map
 * keyed by directory plus file name, so repeated loads skip the disk until a save evicts the
 * entry. It also turns integer lists into a JSONArray, derives an ad key by passing an adapter's
 * title and identifier to Md5Util, and offers two log helpers that print only when logEnabled is
 * set.
 */
package com.elravo.sdk.business.negative;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.Md5Util;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.FileUtil2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NegativeFeedbackHelper {
    /**
     * Holds loaded results, including null for a missing or unparseable file; loadJson's
     * containsKey check then returns that null without touching disk until saveJson removes the
     * key.
     */
    private static HashMap<String, JSONObject> jsonCache = new HashMap<>();
    /**
     * Both log helpers emit only while this is true and the message is non-empty.
     */
    private static boolean logEnabled = false;

    public static void logMessage(@Nullable String msg) {
        if (logEnabled && StringUtil.isNotEmpty(msg)) {
            LogUtil.log(StringLookup.lookup("", ""), msg);
        }
    }

    public static void logTagged(@NonNull String tag, @Nullable String msg) {
        if (logEnabled && StringUtil.isNotEmpty(msg)) {
            LogUtil.log(StringLookup.lookup("", ""), tag + " " + msg);
        }
    }

    public static void saveJson(@NonNull JSONObject data, @NonNull String cacheName, @NonNull String dirPath) {
        String jsonStr = data.toString();
        if (StringUtil.isNotEmpty(jsonStr)) {
            File cacheFile = new File(dirPath, cacheName);
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdirs();
            }
            // If createNewFile throws, the exception is only printed and the write below is still
            // attempted.
            if (!cacheFile.exists()) {
                try {
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileUtil2.writeFile(cacheFile, jsonStr, false);
            // Removing the entry rather than storing data means the next loadJson rereads and
            // reparses the file just written.
            String cacheKey = getCacheKey(cacheName, dirPath);
            if (jsonCache.containsKey(cacheKey)) {
                jsonCache.remove(cacheKey);
            }
        }
    }

    @NonNull
    public static JSONArray toJsonArray(@Nullable List<Integer> items) {
        JSONArray arr = new JSONArray();
        // A null or empty list yields an empty array rather than null, matching the NonNull
        // return.
        if (items == null || items.size() == 0) {
            return arr;
        }
        for (Integer item : items) {
            arr.put(item);
        }
        return arr;
    }

    @Nullable
    public static JSONObject loadJson(@NonNull String fileName, @NonNull String dirPath) {
        JSONObject result = null;
        String cacheKey = getCacheKey(fileName, dirPath);
        if (jsonCache.containsKey(cacheKey)) {
            return jsonCache.get(cacheKey);
        }
        File cacheFile = new File(dirPath, fileName);
        if (cacheFile.exists()) {
            String jsonStr = FileUtil2.readFile(cacheFile);
            if (StringUtil.isNotEmpty(jsonStr)) {
                try {
                    result = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        jsonCache.put(cacheKey, result);
        return result;
    }

    @Nullable
    public static String getAdapterKey(@NonNull BaseAdAdapter adapter) {
        String title = adapter.getAdData().getTitle();
        // Both title and identifier must be non-empty; otherwise no key is produced and the caller
        // gets null.
        if (TextUtils.isEmpty(title)) return null;
        String id = adapter.getAdData().getIdentifier();
        if (TextUtils.isEmpty(id)) return null;
        return Md5Util.getMD5(title + id);
    }
    /**
     * Plain concatenation with no separator, so dirPath "a/b" and name "c.json" give the key
     * "a/bc.json".
     */
    private static String getCacheKey(@NonNull String cacheName, @NonNull String dirPath) {
        return dirPath + cacheName;
    }
}
