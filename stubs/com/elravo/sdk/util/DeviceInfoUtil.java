// Stand-in for the Noah SDK's device info helper (vendor SDK not served).
package com.elravo.sdk.util;

import android.os.Build;

public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
