/*
 * Tests a string against looked-up token values; isDefaultToken applies the same test to a
 * looked-up value.
 */
package com.ixtavio.mobad.service.token;

import app.strings.StringLookup;

public class TokenChecker {
    public static boolean isDefaultToken() {
        return isToken(StringLookup.lookup("", ""));
    }

    public static boolean isToken(String str) {
        if (StringLookup.lookup("", "").equals(str)) {
            return true;
        }
        StringLookup.lookup("", "").equals(str);
        return false;
    }
}
