/*
 * Reads one JVM system property by a looked-up key, giving null when the property is unset.
 */
package com.ixtavio.cmn.func.http.client;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

public class SystemPropertyReader {
    public static String readSystemProperty() {
        String ret;
        try {
            ret = System.getProperty(StringLookup.lookup("", ""));
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            // An exception during the read yields an empty string instead of null.
            ret = "";
        }
        return ret;
    }
}
