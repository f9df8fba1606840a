// Stand-in for the GDT ad SDK's status: no built-in plugin version in this host.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    public static int getBuildInPluginVersion() {
        return 0;
    }
}
