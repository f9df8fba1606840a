// Stand-in for the Noah SDK's CPU helper: the device's first ABI.
package com.elravo.sdk.util;

import android.os.Build;

public final class CpuUtils {
    private CpuUtils() {
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }
}
