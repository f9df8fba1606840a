// Stand-in for the download library's ROM reader: the system's build values and install permission.
package com.ss.android.socialbase.appdownloader.rom;

import android.os.Build;

public final class DeviceSettingsHelper {
    private DeviceSettingsHelper() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
    }

    public static String getPropPrimary() {
        return Build.MANUFACTURER;
    }

    public static String getPropSecondary() {
        return Build.BRAND;
    }

    public static String getPropTertiary() {
        return Build.MODEL;
    }

    public static String getPropQuaternary() {
        return Build.DISPLAY;
    }

    /** Whether the app may install packages. */
    public static boolean isInstallAllowed(android.content.Context context) {
        return context != null && context.getPackageManager().canRequestPackageInstalls();
    }

    public static boolean isInstallAllowedStrict(android.content.Context context) {
        return isInstallAllowed(context);
    }

    public static boolean isMiui() {
        return RomUtils.isMiuiRom();
    }

    /** Whether the ROM is one the library knows: the library has no ROM list of its own here. */
    public static boolean isRomCompatible() {
        return true;
    }
}
