/*
 * Compares a token against one built-in string from StringLookup; null or empty tokens return
 * false before the lookup, so they never match.
 */
package com.ixtavio.mobad.service.info;

import app.strings.StringLookup;

import android.text.TextUtils;

public class TokenChecker {

    /**
     * 函数功能：判断token是否与内置值相同
     *
     * @param token 需要检查的 token
     * @return true 表示 token 与内置值相同，否则不同
     */
    public static boolean isDefaultValue(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        String value = StringLookup.lookup("", "");
        if (value.equals(token)) {
            return true;
        } else {
            return false;
        }
    }

}
