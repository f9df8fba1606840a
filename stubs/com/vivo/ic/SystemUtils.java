// Stand-in for the vivo common library's system helper.
package com.vivo.ic;

import android.os.Build;

public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
