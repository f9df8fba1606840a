// Stand-in for the download library's record of an installed app's version.
package com.ss.android.socialbase.appdownloader;

public class AppInfo2 {
    private final int versionCode;
    private final String versionName;

    public AppInfo2(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
