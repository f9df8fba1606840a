// Stand-in for the plugin host's device checks.
package com.bytedance.pangle.util;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Plugins run in the host's process here. */
    public static boolean isProcessIsolationEnabled() {
        return false;
    }

    public static boolean isSupportedDevice() {
        return true;
    }
}
