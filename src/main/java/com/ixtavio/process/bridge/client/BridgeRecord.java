/*
 * Holds a tagged key/value entry with an optional extra field, and compares and hashes records by
 * all four fields.
 */
package com.ixtavio.process.bridge.client;

import static app.strings.StringLookup.lookup;

import android.text.TextUtils;

import java.util.Objects;

public class BridgeRecord {
    String tag;
    String key;
    String value;
    String extra;

    private BridgeRecord() {

    }

    /**
     * Copies the field references one by one; a null record throws a NullPointerException.
     */
    public BridgeRecord(BridgeRecord record) {
        tag = record.tag;
        key = record.key;
        value = record.value;
        extra = record.extra;
    }

    /**
     * Returns null instead of a record when key or value is null or empty; tag is stored as given
     * and extra stays null.
     */
    public static BridgeRecord create(String key, String value, String tag) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        }

        BridgeRecord record = new BridgeRecord();
        record.key = key;
        record.value = value;
        record.tag = tag;
        return record;
    }

    /**
     * Equality requires the exact same class and null-safe equality of all four fields, matching
     * the fields hashed in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BridgeRecord that = (BridgeRecord) obj;
        return Objects.equals(tag, that.tag) && Objects.equals(key, that.key) &&
                Objects.equals(value, that.value) && Objects.equals(extra, that.extra);

    }


    @Override
    public int hashCode() {
        return Objects.hash(tag, key, value, extra);
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation.
        return lookup("", "")
                + tag + lookup("", "")
                + key + lookup("", "")
                + value + lookup("", "")
                + extra + "";
    }
}
