// Stand-in for the device-id SDK's ROM facts (vendor SDK not served).
package com.elravo.external.utdid.ta.audid.utils;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    public static String getRomInfo() {
        return Build.DISPLAY;
    }

    public static String getRomExtra() {
        return Build.VERSION.INCREMENTAL;
    }

    /** The maker's own system: brand and maker are the same. */
    public static boolean isMainRom() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Another build on the device: not the maker's and signed with test keys. */
    public static boolean isAltRom() {
        return !isMainRom() && Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
