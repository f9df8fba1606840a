// Stand-in for the SDK's device helper under the name the ad SDK uses: the model and OS version of DeviceInfo.
package com.ixtavio.cmn.an.device;

public final class DeviceUtils {
    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    public static String getModel() {
        return DeviceInfo.getModel();
    }
}
