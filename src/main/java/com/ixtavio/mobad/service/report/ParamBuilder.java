/*
 * Accumulates key/value pairs into one string, joining each key to its value with one looked-up
 * separator and consecutive pairs with another; keys and values are appended unescaped.
 */
package com.ixtavio.mobad.service.report;

import app.strings.StringLookup;

public class ParamBuilder {

    private StringBuilder buffer = new StringBuilder();

    public int length() {
        return buffer.length();
    }

    public ParamBuilder append(String key, String value) {
        // An empty buffer means this is the first pair, so no delimiter goes in front of it.
        if (buffer.length() > 0)
            buffer.append(StringLookup.lookup("", ""));
        buffer.append(key);
        buffer.append(StringLookup.lookup("", ""));
        buffer.append(value);
        return this;
    }

    public String build() {
        return buffer.toString();
    }
}
