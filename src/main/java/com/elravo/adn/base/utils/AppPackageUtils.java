/*
 * Static helpers that ask the PackageManager about installed packages and APK files on disk, open
 * a file in another app, and launch an installed app. getApkPackageName relies on the private
 * getArchiveApplicationInfo, which parses the archive only after checking that the file exists.
 * Most methods catch failures and report them as false or null instead of throwing. The install
 * checks go through PrivacyProxyCall.Proxy.getPackageInfo instead of calling the PackageManager
 * directly.
 */
package com.elravo.adn.base.utils;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;

public class AppPackageUtils {
    /**
     * Appended to the caller's package name to form the FileProvider authority. It must match a
     * provider the app declares, or getUriForFile throws and openFile returns false.
     */
    private static final String fileProviderAuthoritySuffix = StringLookup.lookup("","");

    /**
     * @param pkgName pkgName
     * @return whether the package is installed
     */
    public static boolean isPackageInstalled(String pkgName, Context context) {
        // Any Throwable, including NameNotFoundException for an unknown package, is swallowed, so
        // the method returns false instead of throwing.
        try {
            PackageInfo pi = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), pkgName, 0);
            return pi != null;
        } catch (Throwable ignored) {
        }
        return false;
    }


    /**
     * Starts an activity for the file at the given path
     * @param context context
     * @param filePath filePath
     * @return boolean
     */
    public static boolean openFile(Context context, String filePath) {
        // A null context, or a null or empty path, returns false before any file access.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        try {
            File file = new File(filePath);
            // A path that points to nothing returns false, and no activity is started.
            if (!file.exists()) {
                return false;
            }

            // The action and, below, the MIME type both come from StringLookup, so the intent's
            // target is fixed by those lookups.
            Intent intent = new Intent(StringLookup.lookup("",""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//使用getApplicationConext启动时必须加此标志
            // MULTIPLE_TASK together with NEW_TASK lets the viewer open in a separate task each
            // time.
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            String type = StringLookup.lookup("","");

            Uri data;

            // API 24+: share the file through the FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Plain file URIs cannot be passed to other apps on Android 7 and later, so a
                // content URI is built. It fails with an exception if the file lies outside the
                // provider's configured paths.
                data = FileProvider.getUriForFile(context.getApplicationContext(), context
                        .getPackageName() + fileProviderAuthoritySuffix, file);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, type);
            // The receiving app needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity found or a bad provider path, is logged and turns
            // into false.
            Log.i(StringLookup.lookup("",""),StringLookup.lookup("","")+e.toString());
            return false;
        }
    }

    /**
     * Access to the apk package name
     * @param context context
     * @param apkPath apkPath
     * @return String
     */
    public static String getApkPackageName(Context context, String apkPath) {
        // This returns null for a missing file, an archive that cannot be parsed, or an empty
        // package name.
        ApplicationInfo applicationInfo = getArchiveApplicationInfo(context, apkPath);
        if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.packageName)) {
            return applicationInfo.packageName;
        }

        return null;
    }


    /**
     * Check whether an APK is installed
     * @param context context
     * @param archiveFilePath archiveFilePath
     * @return boolean
     */
    public static boolean isApkInstalled(Context context, String archiveFilePath) {
        // The archive is parsed first. A file that cannot be parsed gives a null info and the
        // result is false.
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String packageName = appInfo.packageName;
            PackageInfo phoneApkInfo = null;
            try {
                // Installation is judged by package name alone, so any installed version of that
                // package counts as true.
                phoneApkInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return phoneApkInfo != null;
        }
        return false;
    }

    /**
     * Gets the ApplicationInfo in the APK
     */
    @Nullable
    private static ApplicationInfo getArchiveApplicationInfo(Context context, String apkPath) {
        try {
            File apkFile = new File(apkPath);
            // Checking the file first avoids parsing a path that is not there; null is returned
            // instead.
            if (!apkFile.exists())
                return null;
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return packageInfo.applicationInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Open other apps
     * @param context context
     * @param packageName packageName
     */
    public static void launchApp(Context context, String packageName) {
        // A null or empty package name does nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The PackageManager returns no intent when the package is missing or has no launcher
            // activity; in that case nothing is started.
            if (intent == null) return;
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
