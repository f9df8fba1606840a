// Stand-in for the download library's decoding of ROM settings: the settings are given plain, so it hands them back.
package com.ss.android.socialbase.appdownloader.rom;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String decode(String value, String key) {
        return value;
    }
}
