/*
 * Supplies a fixed tag string taken from StringLookup.
 */
package com.oplus.log.tag;

import app.strings.StringLookup;

public class LogTag {
    public static String getTag() {
        return StringLookup.lookup("", "");
    }
}
