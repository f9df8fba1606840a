// Stand-in for the download library's ROM version reader: the system's incremental build version.
package com.ss.android.socialbase.appdownloader.rom;

import android.os.Build;

public final class DeviceSettingsHelper {
    private DeviceSettingsHelper() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
    }
}
