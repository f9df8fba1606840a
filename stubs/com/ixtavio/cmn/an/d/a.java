// Stand-in for the common library's obfuscated text helper (cmn/func/util/g calls it): a = is empty.
package com.ixtavio.cmn.an.d;

import android.text.TextUtils;

public final class a {
    private a() {
    }

    public static boolean a(String text) {
        return TextUtils.isEmpty(text);
    }
}
