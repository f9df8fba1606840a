// Stand-in for the SDK's system info under the name the ad SDK uses: the OS version of DeviceInfo.
package com.ixtavio.cmn.an.device;

public final class SystemInfo {
    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }
}
