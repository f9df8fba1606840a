// Stand-in for the Baidu location SDK's locale check: whether the engine answers in its Chinese wording (the
// device's language is Chinese).
package com.baidu.location.c;

import java.util.Locale;

public final class i {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public boolean i() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
