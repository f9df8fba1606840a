/*
 * Pulls strategy data out of a parsed JSON object. extractStringSet and extractArray follow the
 * same two-level path, an object under root and an array under that, with keys from StringLookup.
 * extractStringSet reduces that array to the distinct non-empty key strings of its objects.
 * mergeMatching appends source objects whose key is outside an exclusion set onto a target array.
 * JSON errors are logged and become a null or false result instead of being thrown.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyJsonUtils {


    /**
     * Returns null when context or root is null, when either level is missing or JSON null, when
     * the array is empty, or when a JSON error occurs. The context is only checked for null.
     */
    public static HashSet<String> extractStringSet(Context context, JSONObject root) {
        HashSet<String> parseResults = null;

        if (context != null && (root != null)) {
            try {
                if (root.has(StringLookup.lookup("", "")) && !root.isNull(StringLookup.lookup("", ""))) {
                    JSONObject entry = root.getJSONObject(StringLookup.lookup("", ""));
                    if (entry.has(StringLookup.lookup("", "")) && !entry.isNull(StringLookup.lookup("", ""))) {
                        JSONArray block = entry.getJSONArray(StringLookup.lookup("", ""));
                        if (block.length() > 0)
                            parseResults = parseStringSet(block);
                    }

                }
            } catch (JSONException ex) {
                Logger2.info(StringLookup.lookup("", ""), "", ex);
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+((parseResults != null) ? parseResults.toString() : StringLookup.lookup("", "")));

        return parseResults;
    }

    /**
     * Returns the inner array as it stands, or null under the same conditions as extractStringSet,
     * except that an empty array is returned instead of null.
     */
    public static JSONArray extractArray(Context context, JSONObject root) {
        JSONArray parseResults = null;
        if (context != null && (root != null)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+root.toString());
            try {
                if (root.has(StringLookup.lookup("", "")) && !root.isNull(StringLookup.lookup("", ""))) {
                    JSONObject entry = root.getJSONObject(StringLookup.lookup("", ""));
                    if (entry.has(StringLookup.lookup("", "")) && !entry.isNull(StringLookup.lookup("", ""))) {
                        parseResults = entry.getJSONArray(StringLookup.lookup("", ""));
                    }

                }
            } catch (JSONException ex) {
                Logger2.info(StringLookup.lookup("", ""), "", ex);
            }
        }

        return parseResults;
    }

    /**
     * Collects into a set, so a repeated key appears once. An element that is not an object
     * throws, which ends the loop but keeps the keys gathered before it.
     */
    private static HashSet<String> parseStringSet(JSONArray array) {
        HashSet<String> parseResults = new HashSet<String>();

        try {
            for (int n = 0; n < array.length(); ++n) {
                JSONObject e = array.getJSONObject(n);
                if (e == null)
                    continue;
                if (!e.has(StringLookup.lookup("", "")) || e.isNull(StringLookup.lookup("", "")))
                    continue;
                String settingKey = e.getString(StringLookup.lookup("", ""));
                if (TextUtils.isEmpty(settingKey))
                    continue;
                parseResults.add(settingKey);
            }
        } catch (JSONException ex) {
            Logger2.info(StringLookup.lookup("", ""), "", ex);
        }

        return parseResults;
    }

    // appends entries of source whose key is not excluded to target
    public static boolean mergeMatching(JSONArray source, JSONArray target, HashSet<String> exclusions) {
        boolean filtered = false;

        if (source != null && source.length() > 0) {
            // Nothing is merged unless both source and target already hold at least one element.
            if (target != null && target.length() > 0) {
                int origin = target.length();

                try {
                    for (int n = 0; n < source.length(); ++n) {
                        JSONObject e = source.getJSONObject(n);
                        if (e == null)
                            continue;
                        if (!e.has(StringLookup.lookup("", "")) || e.isNull(StringLookup.lookup("", "")))
                            continue;
                        String settingKey = e.getString(StringLookup.lookup("", ""));
                        if (TextUtils.isEmpty(settingKey))
                            continue;
                        // With a null exclusion set nothing is appended, and duplicate keys in
                        // source are each appended.
                        if (exclusions != null && ! exclusions.contains(settingKey))
                            target.put(e);
                    }
                    // Appending never shrinks target, so this holds whenever the loop finishes. A
                    // thrown error skips it, leaving filtered false while entries already appended
                    // stay in target.
                    if (target.length() >= origin) {
                        String msg= StringLookup.lookup("", "") + target.length()+StringLookup.lookup("", "") + origin;
                        Logger2.debug(StringLookup.lookup("", ""), msg);
                        filtered = true;
                    }
                } catch (Exception ex) {
                    Logger2.info(StringLookup.lookup("", ""), "", ex);
                }
            }
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+filtered);
        return filtered;
    }

}
