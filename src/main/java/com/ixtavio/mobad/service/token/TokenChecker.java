package com.ixtavio.mobad.service.token;

import app.strings.StringLookup;

public class TokenChecker {
    public static boolean isMatch() {
        return isMatch(StringLookup.lookup("", ""));
    }

    public static boolean isMatch(String str) {
        if (StringLookup.lookup("", "").equals(str)) {
            return true;
        }
        StringLookup.lookup("", "").equals(str);
        return false;
    }
}
