/*
 * Picks one nested JSON object out of a root object and returns it. collectKeys keeps the names of
 * the children that are JSON objects with at least one entry. pickKey chooses one of those names,
 * and extractConfig returns the child stored under it.
 */
package com.elravo.adn.extend.data;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ConfigJsonParser {

    @Nullable
    public static JSONObject extractConfig(@Nullable JSONObject rootJson) {
        List<String> keys = collectKeys(rootJson);
        String targetKey = pickKey(keys);
        return rootJson == null ? null : rootJson.optJSONObject(targetKey);
    }

    /**
     * Order follows JSONObject.keys(). For example, with [A, B] where A equals the looked-up key,
     * the result is B; with [C, B] it is C; one entry returns it; an empty list returns "".
     */
    private static String pickKey(@NonNull List<String> keys) {
        String result;
        if (keys.size() > 1) {
            // when the first key is this one, the second key is taken instead
            String skippedKey = StringLookup.lookup("", "");
            if (skippedKey.equals(keys.get(0))) {
                result = keys.get(1);
            } else {
                result = keys.get(0);
            }
        } else if (keys.size() == 1) {
            result = keys.get(0);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * A child counts only if it is a JSONObject with at least one key; for {"a":{}, "b":{"x":1},
     * "c":5} the result is [b].
     */
    private static List<String> collectKeys(@Nullable JSONObject rootJson) {
        List<String> collectedKeys = new ArrayList<>();
        if (rootJson == null) {
            return collectedKeys;
        }
        Iterator<String> keysIterator = rootJson.keys();
        while (keysIterator.hasNext()) {
            String currentKey = keysIterator.next();
            JSONObject childJson = rootJson.optJSONObject(currentKey);
            if (childJson != null && childJson.keys().hasNext()) {
                collectedKeys.add(currentKey);
            }
        }
        return collectedKeys;
    }
}
