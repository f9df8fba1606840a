/*
 * Holds one ad slot entry parsed from a JSON object: a flag mask, an ad type, a bid type and a
 * code id. A missing key falls back to the field's default of 3, 2 or 4, or to the empty string
 * for the code id.
 */
package com.norvabex.sspsdk.config;

import app.strings.StringLookup;

import org.json.JSONObject;

public class AdConfig2 {

    /** Bit mask matched against the slot type when configs are filtered. */
    int flags = 3;

    int adType = 2;

    int bidType = 4;

    String codeId;

    /**
     * Reads every field with optInt or optString, so missing or mistyped keys never throw.
     */
    public AdConfig2(JSONObject jsonObj) {
        flags = jsonObj.optInt(StringLookup.get("", ""), 3);
        adType = jsonObj.optInt(StringLookup.get("", ""), 2);
        bidType = jsonObj.optInt(StringLookup.get("", ""), 4);
        codeId = jsonObj.optString(StringLookup.get("", ""));
    }

    @Override
    public String toString() {
        return StringLookup.get("", "") + flags
                + StringLookup.get("", "") + adType
                + StringLookup.get("", "") + bidType
                + StringLookup.get("", "") + codeId + "";
    }
}
