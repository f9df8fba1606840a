/*
 * Reads data about an installed package through the application context from
 * DownloadComponentManager and a proxied package lookup. getVersionCode returns the version code,
 * or -1 when the name is blank, the package is not found or the lookup yields nothing. getAppInfo
 * builds an AppInfo2 snapshot with label, icon, APK path, version and system flag, or returns
 * null. AppInfo2 is a mutable holder whose constructor fills every field through its setters.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

/**
 * 已安装应用信息
 */
public final class PackageInfoUtils {

    /**
     * 获取应用版本号
     */
    public static int getVersionCode(String packageName) {

        // A blank name such as "  " returns -1 without touching the package manager.
        if (isBlank(packageName))
            return -1;

        try {
            Context mContext = DownloadComponentManager.getAppContext();

            // Flags 0 requests the basic package record only.
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(mContext.getPackageManager(), packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            } else {
                return -1;
            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return -1;
        }

    }

    /**
     * 获取 App 信息
     */
    public static AppInfo2 getAppInfo(String packageName) {
        // Unlike getVersionCode there is no blank-name check, so the lookup itself decides.
        try {
            Context mContext = DownloadComponentManager.getAppContext();

            PackageManager pm = mContext.getPackageManager();
            // A null package manager gives null, the same as an unknown package.
            if (pm == null)
                return null;

            // buildAppInfo turns a null PackageInfo into a null result.
            return buildAppInfo(pm,
                    PrivacyProxyCall.Proxy.getPackageInfo(pm, packageName, 0));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * 字符串是否为空白判断
     */
    private static boolean isBlank(String cs) {

        // An empty string has no characters to test and so counts as blank; "a " returns false at
        // index 0.
        if (cs == null) return true;

        for (int i = 0; i < cs.length(); i++) {

            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 构建 AppInfo
     */
    private static AppInfo2 buildAppInfo(PackageManager pm, PackageInfo packageInfo) {
        if (packageInfo == null) return null;

        ApplicationInfo appInfo = packageInfo.applicationInfo;
        String pkgName = packageInfo.packageName;
        String appName = "";
        // Without application info or a label, the name stays the empty string.
        if (appInfo != null && appInfo.loadLabel(pm) != null) {
            appName = appInfo.loadLabel(pm).toString();
        }

        Drawable icon = null;
        // A failed icon load leaves the icon null instead of failing the whole snapshot.
        try {
            icon = appInfo.loadIcon(pm);
        } catch (Exception e) {
            // 图标加载失败时忽略
        }
        String apkPath = appInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        // True only when the FLAG_SYSTEM bit is set in the application flags.
        boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

        return new AppInfo2(pkgName, appName, icon, apkPath, versionName, versionCode, isSystemApp);
    }

    /**
     * 已安装应用信息
     */
    public static class AppInfo2 {

        private Drawable icon;//应用图标
        private String packageName;//应用包名
        private String appName;//应用名
        private String apkPath;//apk文件路径
        private String versionName;//版本名
        private int versionCode;//版本号
        private boolean systemApp;//是否为系统应用

        /**
         * The parameter order (package, name, icon, path, version name, code, system) must match
         * the call in buildAppInfo.
         */
        public AppInfo2(String packageName, String appName, Drawable icon, String path, String versionName, int versionCode, boolean isSystem) {
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setApkPath(path);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(isSystem);
        }

        public Drawable getIcon() {
            return icon;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getApkPath() {
            return apkPath;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            // Joins every getter with a label before each value; the icon appears through its own
            // toString.
            return StringLookup.decode("", "") + getPackageName()
                    + StringLookup.decode("", "") + getIcon()
                    + StringLookup.decode("", "") + getAppName()
                    + StringLookup.decode("", "") + getApkPath()
                    + StringLookup.decode("", "") + getVersionName()
                    + StringLookup.decode("", "") + getVersionCode()
                    + StringLookup.decode("", "") + isSystemApp()
                    + StringLookup.decode("", "");
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setApkPath(String apkPath) {
            this.apkPath = apkPath;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
