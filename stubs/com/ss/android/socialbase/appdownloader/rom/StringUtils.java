// Stand-in for the download library's decoding of its service settings: the settings are given plain, so it hands them back.
package com.ss.android.socialbase.appdownloader.rom;

public final class StringUtils {
    private StringUtils() {
    }

    public static String decrypt(String value, String key) {
        return StringUtils2.decode(value, key);
    }
}
