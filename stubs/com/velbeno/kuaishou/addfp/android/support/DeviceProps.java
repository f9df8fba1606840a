// Stand-in for the Kuaishou device-fingerprint SDK's phone identifiers: this build reads none of them.
package com.velbeno.kuaishou.addfp.android.support;

public final class DeviceProps {
    public static String getDeviceId(boolean second) {
        return "";
    }

    public static String getSubscriberId(boolean second) {
        return "";
    }

    public static String getSimSerial(boolean second) {
        return "";
    }

    public static String getLine1Number(boolean second) {
        return "";
    }

    public static String getWifiInfo(boolean defaultAgent) {
        return "";
    }
}
