// Stand-in for the common library's obfuscated digest (cmn/func/util/g signs with it); hands on to MaterialHelper.
package com.ixtavio.cmn.an.b;

import com.ixtavio.cmn.an.digest.MaterialHelper;

public final class c {
    private c() {
    }

    public static String a(String text) {
        return MaterialHelper.digest(text);
    }
}
