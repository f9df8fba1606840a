// Stand-in for the common library's obfuscated text encoder (cmn/func/util/g calls it); hands on to MaterialHelper.
package com.ixtavio.cmn.an.b;

import com.ixtavio.cmn.an.digest.MaterialHelper;

public final class d {
    private d() {
    }

    public static String a(String text) {
        return MaterialHelper.encode(text);
    }
}
