// Stand-in for the common library's obfuscated locale info (cmn/func/util/g calls it): a language, b country.
package com.ixtavio.cmn.an.c;

import java.util.Locale;

public final class b {
    private b() {
    }

    public static String a() {
        return Locale.getDefault().getLanguage();
    }

    public static String b() {
        return Locale.getDefault().getCountry();
    }
}
