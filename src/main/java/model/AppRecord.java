/*
 * Mutable holder for an app's name, package name, app id, version name and version code, filled
 * through setters and read through getters. The failure-reason, status-code and error-message
 * setters take values but have no fields or getters behind them.
 */
package model;

public class AppRecord {
    private String appName;
    private String packageName;
    private String appId;
    private String versionName;
    /**
     * The version code is kept as a String, the same type AppInfo2.getVersionCode returns.
     */
    private String versionCode;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    // 该值不保存
    public void setFailReason(String failReason) {
    }

    // 该值不保存
    public void setStatusCode(int statusCode) {
    }

    // 该值不保存
    public void setErrorMessage(String errorMessage) {
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }


    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }
}
