// Stand-in for the Noah SDK's memory helper: the device's total RAM in bytes.
package com.elravo.sdk.util;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    public static long getTotalMemory() {
        return NumberUtil.parseLong(DeviceUtils.getRamSize(), 0L);
    }
}
