// Stand-in for the Baidu location SDK's engine settings that its cache code reads.
package com.baidu.location.network;

public final class DeviceUtils {
    /** Most records the offline cache file keeps (each record takes 1 KB). */
    public static int scanIntervalMillis = 1000;
}
