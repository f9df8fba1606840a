// Stand-in for the ad download library's result of an installed-app check.
package com.ss.android.downloadlib.addownload.cache;

public class PackageCheckResult {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_VERSION_UNMATCHED = 2;

    private int status = STATUS_NOT_INSTALLED;
    private int installedVersionCode;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getInstalledVersionCode() { return installedVersionCode; }
    public void setInstalledVersionCode(int code) { this.installedVersionCode = code; }

    public boolean isInstalled() {
        return status == STATUS_INSTALLED;
    }
}
