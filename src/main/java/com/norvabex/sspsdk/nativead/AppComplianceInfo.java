/*
 * Parses a compliance JSON object into an app name, a list of plain info strings and a map of
 * linked info entries, and exposes them through the IQyAppComplianceInfo getters. All parsing
 * happens once in the constructor, and the getters return the same mutable collections built
 * there.
 */
package com.norvabex.sspsdk.nativead;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyAppComplianceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AppComplianceInfo implements IQyAppComplianceInfo {

    private final String appName;
    private final List<String> fixInfoList;
    private final Map<String, String> linkInfoMap;

    AppComplianceInfo(JSONObject json, String appName) {
        this.appName = appName;
        fixInfoList = new ArrayList<>();
        linkInfoMap = new HashMap<>();
        // Each top-level key is handled in turn: one looked-up key holds an array whose entries
        // are each sorted, and every other key holds a single object that is sorted the same way.
        for (Iterator keys = json.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            if (StringLookup.lookup("", "").equals(key)) {
                JSONArray linkLists = json.optJSONArray(StringLookup.lookup("", ""));
                // An entry that has the looked-up field goes into the map as a key/value pair, and
                // any other entry adds one string to the list.
                for (int i = 0; i < linkLists.length(); i++) {
                    JSONObject linkObj = linkLists.optJSONObject(i);
                    if (linkObj.has(StringLookup.lookup("", ""))) {
                        linkInfoMap.put(linkObj.optString(StringLookup.lookup("", "")), linkObj.optString(StringLookup.lookup("", "")));
                    } else {
                        fixInfoList.add(linkObj.optString(StringLookup.lookup("", "")));
                    }
                }
            } else {
                JSONObject linkObj = json.optJSONObject(key);
                // For a single object, one more looked-up key is kept out of the list even when
                // that object lacks the map field.
                if (linkObj.has(StringLookup.lookup("", ""))) {
                    linkInfoMap.put(linkObj.optString(StringLookup.lookup("", "")), linkObj.optString(StringLookup.lookup("", "")));
                } else if (!(StringLookup.lookup("", ""))
                        .equals(key)) {
                    fixInfoList.add(linkObj.optString(StringLookup.lookup("", "")));
                }
            }
        }
    }

    @NonNull
    @Override
    public String getAppName() {
        return appName;
    }

    @NonNull
    @Override
    public List<String> getFixInfoList() {
        return fixInfoList;
    }

    @NonNull
    @Override
    public Map<String, String> getLinkInfoMap() {
        return linkInfoMap;
    }
}
