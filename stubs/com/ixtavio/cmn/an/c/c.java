// Stand-in for the common library's obfuscated system info (cmn/func/util/g calls it): a model, b API level,
// c system version.
package com.ixtavio.cmn.an.c;

import android.os.Build;

public final class c {
    private c() {
    }

    public static String a() {
        return Build.MODEL;
    }

    public static int b() {
        return Build.VERSION.SDK_INT;
    }

    public static String c() {
        return Build.VERSION.RELEASE;
    }
}
