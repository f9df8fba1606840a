// Stand-in for the Qy ad SDK's installed-app record.
package com.norvabex.sspsdk.device;

public class AppInfo2 {
    public final String packageName;
    public final String appName;
    public final String installTime;
    public final String updateTime;
    public final String versionName;

    public AppInfo2(String packageName, String appName, String installTime, String updateTime, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.versionName = versionName;
    }
}
