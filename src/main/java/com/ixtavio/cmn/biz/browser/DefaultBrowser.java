/*
 * Reports the default-browser feature as switched off and returns one fixed looked-up string as
 * the browser, whatever context is given.
 */
package com.ixtavio.cmn.biz.browser;

import app.strings.StringLookup;

import android.content.Context;

public class DefaultBrowser {
    public static boolean isEnabled() {
        return false;
    }

    public static String getDefaultBrowser(Context context) {
        return StringLookup.lookup("", "");
     }

}
