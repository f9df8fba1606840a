// Stand-in for the download API's JSON helper: merges objects, a later object's keys over an earlier one's.
package com.ss.android.download.api.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadCompleteChecker {
    private DownloadCompleteChecker() {
    }

    public static JSONObject mergeJson(JSONObject[] objects) throws JSONException {
        JSONObject merged = new JSONObject();
        if (objects == null) return merged;
        for (JSONObject o : objects) {
            if (o == null) continue;
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.put(key, o.opt(key));
            }
        }
        return merged;
    }
}
