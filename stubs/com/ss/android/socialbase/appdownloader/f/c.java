// Stand-in for the download library's ROM settings decoder under its short name: hands the setting back as given.
package com.ss.android.socialbase.appdownloader.f;

import com.ss.android.socialbase.appdownloader.rom.StringUtils2;

public final class c {
    private c() {
    }

    public static String a(String value, String key) {
        return StringUtils2.decode(value, key);
    }
}
