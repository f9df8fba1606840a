// Stand-in for the common library's obfuscated device info (cmn/func/util/g calls it): a = the brand.
package com.ixtavio.cmn.an.c;

import android.content.Context;
import android.os.Build;

public final class a {
    private a() {
    }

    public static String a(Context context) {
        return Build.BRAND;
    }
}
