/*
 * Reads one JVM system property under a looked-up key, logs it and returns it; a thrown exception
 * gives an empty string, while a missing property returns null, which the log replaces with
 * another string.
 */
package com.ixtavio.cmn.device;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.Logger;

public class SystemPropertyReader {
    public static String getSystemProperty() {
        String property;
        try {
            property = System.getProperty(StringLookup.lookup("", ""));
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("", ""), "", e);
            property = "";
        }
        Logger.debug(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", "")).append(property == null ? StringLookup.lookup("", "") : property).toString());
        return property;
    }
}
