/*
 * Holds one name/value pair from a rule JSON object; AdSlot2 keys its rules by value and returns
 * the name, and missing fields read as empty strings.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import org.json.JSONObject;

class ConfigItem {
    private final String name;
    private final String value;

    public ConfigItem(JSONObject obj) {
        name = obj.optString(StringLookup.lookup("", ""));
        value = obj.optString(StringLookup.lookup("", ""));
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
