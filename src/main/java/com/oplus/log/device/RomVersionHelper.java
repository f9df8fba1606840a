/*
 * Reads system properties by reflection and maps the device's version property to a numeric index
 * by matching prefixes against a fixed key table. SystemProps reads that version once, when the
 * nested class is first used. findRomVersionIndex logs and compares it on each call.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.LogSettings;

public final class RomVersionHelper {

    /**
     * Fifteen slots, of which only indices 10 to 13 hold keys; null slots are skipped during
     * matching.
     */
    private static final String[] versionKeys;

    static {
        versionKeys = new String[]{null, null, null, null, null, null, null, null, null,
                null, StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), StringLookup.lookup("", ""), null};
    }

    public static int findRomVersionIndex() {
        Log.v(StringLookup.lookup("", ""), new StringBuilder(StringLookup.lookup("", "")).
                append(SystemProps.version).toString());
        // Scans from index 13 (length 15 minus 2) down to 0, so the highest matching key wins. A
        // match at index 12 returns 13, and no match returns 0.
        int i = versionKeys.length - 2;
        while (i >= 0) {
            Log.v(StringLookup.lookup("", ""), new StringBuilder(StringLookup.lookup("", "")).append(i).append(StringLookup.lookup("", "")).
                    append(versionKeys[i]).toString());
            String version = SystemProps.version;
            // A key matches either at the very start of the version or right after one of the two
            // decoded prefixes.
            if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(versionKeys[i]) &&
                    (version.startsWith(versionKeys[i]) || version.startsWith(StringDecoder.versionPrefixFirst + versionKeys[i]) ||
                            version.startsWith(StringDecoder.versionPrefixSecond + versionKeys[i]))) {
                return i + 1;
            }
            i--;
        }
        return 0;
    }

    public static String getRomVersion() {
        return RomVersionHelper.getSystemProperty(StringLookup.lookup("", ""));
    }

    /**
     * The initial value and the default passed to the reflective call both come from StringLookup,
     * so a failed call returns that fallback text.
     */
    private static String getSystemProperty(String str) {
        String str2 = StringLookup.lookup("", "");
        try {
            Class<?> cls = Class.forName(StringLookup.lookup("", ""));
            str2 = (String) cls.getMethod(StringLookup.lookup("", ""), String.class, String.class).invoke(cls, str, StringLookup.lookup("", ""));
        } catch (Exception e) {
            if (LogSettings.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return str2;
    }


    /**
     * Keeping the version in a nested class delays the property read until findRomVersionIndex
     * first touches it.
     */
    public static final class SystemProps {

        public static final String version;

        static {
            version = RomVersionHelper.getSystemProperty(StringLookup.lookup("", ""));
        }
    }
}
