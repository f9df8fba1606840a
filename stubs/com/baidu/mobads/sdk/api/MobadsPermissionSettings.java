// Stand-in for the Baidu ad SDK's permission switches.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    private static boolean readDeviceId = true;

    public static void setPermissionReadDeviceID(boolean allowed) { readDeviceId = allowed; }
}
