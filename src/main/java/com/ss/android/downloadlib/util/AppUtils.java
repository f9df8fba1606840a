/*
 * Static helpers for the download library: package queries through PackageManager (installed
 * state, versions, signatures, icons, launch intents), checks of installed versions against
 * required values or APK files on disk, storage-space lookups, and small JSON and string helpers.
 * checkPackageStatus drives the install checks: isAdModelInstalled and isDownloadModelInstalled
 * pass model fields into it, and it asks isVersionSatisfied, which falls back to compareVersions.
 * Installed packages are read through the proxy getPackageInfo, and APK files through
 * getPackageArchiveInfo. Many methods catch exceptions and return a default such as null, false,
 * -1, "" or a value the caller supplies.
 */
package com.ss.android.downloadlib.util;

import ZN6hfv.UxhSlYxRhr_2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ss.android.download.api.utils.DownloadCompleteChecker;
import com.ss.android.download.api.config.DownloadConfig2;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.PackageCheckResult;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */

public class AppUtils {

    /**
     * Maps a value 0 to 15 to its lowercase hex character; for example, index 10 gives 'a'.
     */
    static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static Object[] objectPool = new Object[73];
    private static String cachedValue = null;
    private static Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Uses the ad info's position as the downloader id, finds that download's record, then parses
     * the APK saved at its save path and name. Returns null for a null adInfo, an unknown id, or
     * any throwable while parsing.
     */
    public static PackageInfo getDownloadedPackageInfo(AdDownloadInfo adInfo) {
        PackageInfo packageInfo = null;
        if (adInfo == null) {
            return packageInfo;
        }

        int downloadId = adInfo.getPosition();
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return packageInfo;
        }
        try {
            packageInfo = AppInstaller.getApkPackageInfo(DownloadComponents.getContext(), downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
        } catch (Throwable throwable) {
            return packageInfo;
        }
        return packageInfo;
    }

    /**
     * @param packageArchive 包路径
     * @return packageArchive 路径代表APK的包指纹数组
     */
    public static Signature[] getArchiveSignatures(Context context, String packageArchive) {
        // Reads signatures from the APK file itself, not from an installed package. GET_SIGNATURES
        // is needed for the signatures field to be filled. Returns null when the archive can't be
        // parsed or anything throws.
        Signature[] signs = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(packageArchive, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                signs = packageInfo.signatures;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // not ignore
            return signs;
        }
        return signs;
    }

    /**
     * @param packageName 包名
     * @return 包名安装路径代表APK的包指纹数组
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        // Same as getArchiveSignatures but for an installed package, so the two results can be fed
        // to areSignaturesEqual. A package that isn't installed throws NameNotFoundException,
        // which the catch turns into null.
        Signature[] signs = null;
        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                signs = packageInfo.signatures;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // not ignore
            return signs;
        }
        return signs;
    }

    /**
     * 是否安装了 该包名的Apk包
     */
    public static boolean isAdModelInstalled(AdDownloadInfo adInfo) {
        // A null model counts as not installed. Otherwise the answer is whatever isInstalled
        // reports for the status checkPackageStatus builds.
        if (adInfo == null) {
            return false;
        }

        return checkPackageStatus(adInfo.getPackageName(), adInfo.getVersionCode(), adInfo.getVersionName()).isInstalled();
    }

    /**
     * The result keeps its default state for an empty name or when the lookup throws (for example,
     * when the package is not installed). When found, it records the installed versionCode and
     * STATUS_INSTALLED. If the config enables version checks, it then downgrades to
     * STATUS_VERSION_UNMATCHED when isVersionSatisfied fails. The config is read on every call, so
     * a change applies to the next check.
     */
    public static PackageCheckResult checkPackageStatus(String pkgName, int versionCode, String versionName) {
        PackageCheckResult result = new PackageCheckResult();

        if (TextUtils.isEmpty(pkgName)) {
            return result;
        }

        try {
            PackageManager pm = DownloadComponents.getContext().getPackageManager();
            PackageInfo pkgInfo;
            // Flags 0 are enough here because only versionCode and versionName are read.
            pkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, pkgName, 0);
            if (pkgInfo != null) {
                result.setInstalledVersionCode(pkgInfo.versionCode);
                result.setStatus(PackageCheckResult.STATUS_INSTALLED);

                DownloadConfig2 mDownloadConfig = DownloadComponents.getDownloadConfig();
                // A null config means no version check, so an installed package stays
                // STATUS_INSTALLED whatever its version.
                if (mDownloadConfig != null && mDownloadConfig.isVersionCheckEnabled()) {
                    if (!isVersionSatisfied(pkgInfo.versionCode, versionCode, pkgInfo.versionName, versionName)) {
                        result.setStatus(PackageCheckResult.STATUS_VERSION_UNMATCHED);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Required code 0 with an empty required name means nothing is required. A positive required
     * code met by the local code passes at once; for example, required 120 with local 125 is true.
     * Otherwise the names decide: with local 110 against required 120, names whose parts compare
     * greater or equal still pass. An error result of -2 from compareVersions, such as for an
     * empty local name, is below 0 and fails.
     */
    private static boolean isVersionSatisfied(int localVersionCode, int versionCode, String localVersionName, String versionName) {
        if (versionCode == 0 && TextUtils.isEmpty(versionName)) {
            return true;
        }
        if (versionCode > 0 && localVersionCode >= versionCode) {
            return true;
        }

        return compareVersions(localVersionName, versionName) >= 0;
    }

    /**
     * 根据DownloadModel，判断当前Apk是否已经安装过
     */
    public static boolean isDownloadModelInstalled(DownloadModel downloadModel) {
        // Same as isAdModelInstalled, but takes package name and versions from a DownloadModel.
        if (downloadModel == null) {
            return false;
        }

        return checkPackageStatus(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName()).isInstalled();
    }

    /**
     * 通过包名和versionCode判断当前apk是否已安装
     *
     * @param apkPath        apk文件路径
     * @param apkPackageName apk包名
     * @return 该apk包是否安装过, true：为安装过
     */
    public static boolean isApkMatchingPackage(Context context, String apkPath, String apkPackageName) {
        // True only when the file exists, parses as an APK, declares exactly apkPackageName, and
        // an installed package of that name has the same versionCode as the file. A newer or older
        // installed version returns false, because the codes must be equal.
        if (context == null
                || TextUtils.isEmpty(apkPath)
                || TextUtils.isEmpty(apkPackageName)) {
            return false;
        }
        try {
            // apk包名符合
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (packageInfo == null) {
                    return false;
                }
                if (!packageInfo.packageName.equals(apkPackageName)) {
                    return false;
                }

                // apk信息符合
                int localVersionCode = packageInfo.versionCode;
                PackageInfo installedInfo = null;
                // The inner catch covers only the not-installed case, leaving installedInfo null
                // so the method returns false instead of reaching the outer catch.
                try {
                    installedInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), apkPackageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // apk没有安装
                }
                if (installedInfo != null && localVersionCode == installedInfo.versionCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 格式化文件的大小显示
     *
     * @param size 文件的大小(byte)
     * @return 格式化好的文本
     */
    public static String formatSize(long size) {
        // 1073741824 is 1024³ and 1048576 is 1024². The two upper branches use integer division,
        // so the remainder is dropped: 1.9 × 1024³ bytes gives "1" plus the suffix. Sizes below
        // 1048576, including negatives, are divided as floats by 1048576 and shaped by the
        // DecimalFormat pattern; for example, 524288 bytes becomes 0.5 before formatting.
        DecimalFormat format = new DecimalFormat(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (size >= 1073741824L) {
            return size / 1073741824L + UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }
        if (size >= 1048576L) {
            return size / 1048576L + UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }
        return format.format(size / 1.048576E06F) + UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }


    /**
     * 判断文件夹或文件是否存在
     *
     * @param path 需要判断的文件夹或文件路径
     * @return 是否存在
     */
    public static boolean fileExists(String path) {
        // A null or empty path returns false without touching the file system; isFileExisting
        // behaves the same.
        return !TextUtils.isEmpty(path) && (new File(path)).exists();
    }

    /**
     * 获取已安装应用的icon
     *
     * @param packageName 待获取icon的包名
     * @return icon信息, 当该包名没有安装的时候,返回null
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // Returns null for a null context, an empty name, or a package that isn't installed. Only
        // NameNotFoundException is caught; other exceptions reach the caller.
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                return applicationInfo.loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    /**
     * 从本地提取apk文件中的应用的icon
     *
     * @return 应用的图标
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        // Only loadIcon is inside the try. An exception from getPackageArchiveInfo reaches the
        // caller, while a parse that yields null info returns null.
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Archive info doesn't point at the file, and loadIcon loads resources from these
            // source paths, so both must be set to the APK path before the icon can be read.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(packageManager);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 将本应用的任务切换到前台
     */
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // Returns quietly unless the permission checker grants a fixed permission. It scans up to
        // 20 running tasks and moves the first one whose top activity belongs to this app to the
        // front, with MOVE_TASK_WITH_HOME. Any exception, including a task with no top activity,
        // is printed and ignored.
        try {
            if (!DownloadComponents.getPermissionChecker().hasPermission(DownloadComponents.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                return;
            }
            final ActivityManager am = (ActivityManager) DownloadComponents.getContext().getSystemService(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            List<ActivityManager.RunningTaskInfo> tasks = PrivacyProxyCall.Proxy.getRunningTasks(am, 20);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
                if (DownloadComponents.getContext().getPackageName().equals(runningTaskInfo.topActivity.getPackageName())) {
                    am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询某包名为你的apk是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        // A null context falls back to the library's context. Any exception, including
        // NameNotFoundException, leaves the result false.
        if (context == null) {
            context = DownloadComponents.getContext();
        }
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                if (PrivacyProxyCall.Proxy.getPackageInfo(packageManager, pkgName, 0) != null) {
                    installed = true;
                }
            } catch (Exception ignored) {
            }
        }
        return installed;
    }

    /**
     * 查询某包名为你的apk的VersionCode
     */
    public static int getVersionCode(Context context, String apkPkgName) {

        // -1 means unknown: a null context, an empty name, or a package that isn't installed. Only
        // NameNotFoundException is caught, so other runtime failures reach the caller.
        int versionCode = -1;
        if (context == null || TextUtils.isEmpty(apkPkgName)) {
            return versionCode;
        }

        try {
            PackageInfo headSAppPckInfo = PrivacyProxyCall.Proxy.getPackageInfo(
                    context.getPackageManager(),
                    apkPkgName, 0);
            if (headSAppPckInfo != null) {
                return headSAppPckInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }


        return versionCode;
    }

    /**
     * 查询某包名为你的apk的VersionName
     */
    public static String getVersionName(Context context, String apkPkgName) {

        // An empty string means unknown. The installed package's versionName is returned as stored
        // when it is found.
        if (context == null || TextUtils.isEmpty(apkPkgName)) {
            return "";
        }

        try {
            PackageInfo headSAppPckInfo = PrivacyProxyCall.Proxy.getPackageInfo(
                    context.getPackageManager(),
                    apkPkgName, 0);
            if (headSAppPckInfo != null) {
                return headSAppPckInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }


        return "";
    }


    /**
     * 查询安装包是否已安装, 且已安装的版本不低于安装包
     *
     * @param path 安装包路径
     * @return 安装包是否已安装
     */
    public static boolean isArchiveNotNewer(Context context, String path) {
        // Reads the package name and versionCode from the APK file, then looks up the installed
        // package of that name. It is true when the installed code is at least the file's. For
        // example, file 50 with installed 50 is true, installed 49 is false, and a package that
        // isn't installed is false.
        if (context == null || path == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (packageInfo == null) {
                    return false;
                }
                String localPackageName = packageInfo.packageName;
                int localVersionCode = packageInfo.versionCode;
                PackageInfo info1 = null;
                try {
                    info1 = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), localPackageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (info1 != null && localVersionCode <= info1.versionCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept the default category. Any exception,
     * such as a null context or intent, gives false.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        boolean canResolveIntent = false;
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && !list.isEmpty()) {
                canResolveIntent = true;
            }
        } catch (Exception ignore) {
        }
        return canResolveIntent;
    }

    /**
     * 获取应用的启动Intent
     */
    public static Intent getLaunchIntent(Context context, String pkgName) {
        // Returns null when the package has no launcher activity. It adds a fixed category if that
        // category is absent and clears the package restriction, while the component set by
        // getLaunchIntentForPackage still targets the activity. It also adds two flag values. A
        // null context is not handled and throws.
        Intent menuItem = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (menuItem == null) {
            return null;
        }
        if (!menuItem.hasCategory(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            menuItem.addCategory(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        menuItem.setPackage(null);
        menuItem.addFlags(2097152);
        menuItem.addFlags(268435456);
        return menuItem;
    }

    /**
     * Like canResolveIntent, but a null intent returns false, a null context falls back to the
     * library's context, and exceptions are not caught.
     */
    public static boolean hasResolveActivity(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        if (context == null) {
            context = DownloadComponents.getContext();
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }

    /**
     * The same reference, including two nulls, is equal, and exactly one null array is not.
     * Otherwise the arrays are compared position by position, so order matters: [A,B] against
     * [B,A] is false. [A,null] against [A,null] is true, [null] against [B] is false, and [A]
     * against [null] fails because A.equals(null) is false.
     */
    public static boolean areSignaturesEqual(Signature[] first, Signature[] second) {
        if (first == second) {
            return true;
        } else if (first != null && second != null) {
            if (first.length != second.length) {
                return false;
            } else {
                for (int i = 0; i < first.length; ++i) {
                    if (first[i] == null && second[i] != null) {
                        return false;
                    }

                    if (first[i] != null && !first[i].equals(second[i])) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * True means the APK on disk is newer than the last install update, or the check couldn't be
     * made. An empty name or a package that isn't installed is false. Under scoped storage, a
     * settings value of 0 answers true without looking at the file.
     */
    @WorkerThread
    public static boolean isInstalledOlderThanFile(String pkgName) {
        Context context = DownloadComponents.getContext();

        // package name is invalid
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // not installed
        if (!isPackageInstalled(context, pkgName)) {
            return false;
        }

        // This app's own target SDK is used. The SDK_INT check comes first because
        // isExternalStorageLegacy exists only from API 29, and && skips it on older devices.
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // 分区存储(Android 10+)下按配置直接返回 true
        if (DownloadComponents.getDownloadSettings().optInt(UxhSlYxRhr_2.UxhSlYxRhr("", "")) == 0
                && Build.VERSION.SDK_INT >= 29
                && ((targetSdkVersion == 29 && !Environment.isExternalStorageLegacy()) || targetSdkVersion > 29)) {
            return true;
        }

        try {
            File file;
            // With API 29 or later on both device and target, and a settings value of 1, the file
            // is looked for under the Android/data level. Otherwise it is a fixed prefix plus the
            // package name under the external storage root.
            if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29
                    && DownloadComponents.getDownloadSettings().optInt(UxhSlYxRhr_2.UxhSlYxRhr("", "")) == 1) {
                file = getDownloadFileInExternalDir(context, pkgName);
            } else {
                file = new File(Environment.getExternalStorageDirectory().getPath(),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + pkgName);
            }
            // APK is not exists
            if (!file.exists()) {
                // A missing file can't show a newer download, so the answer is false.
                return false;
            }
            long fileTime = FileTimeUtils.getFileTime(file);
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, pkgName, 0);
            // installTime < fileTime
            return packageInfo != null && packageInfo.lastUpdateTime < fileTime;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as external files dir being unavailable, is treated as the
            // installed copy being older.
            return true;
        }
    }

    /**
     * @param extra 文件名
     * @return 外部存储 Android/data 目录下名为 extra 的文件
     */
    public static File getDownloadFileInExternalDir(Context context, String extra) {
        // getExternalFilesDir(null) is <external>/Android/data/<this package>/files, so two
        // getParent steps reach <external>/Android/data. For example,
        // /storage/emulated/0/Android/data/app/files with extra "pkg" gives
        // /storage/emulated/0/Android/data/pkg. The file is only named, not created.
        File parentFile = context.getExternalFilesDir(null).getParentFile();
        String packageDataPath = null;
        if (parentFile != null) {
            packageDataPath = parentFile.getParent();
        }
        File file = new File(packageDataPath + File.separator + extra);
        Logger.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + file.toString());
        return file;
    }

    /**
     * 比较版本号的大小,前者大则返回1,后者大返回-1,相等则返回0,出错返回-2
     */
    public static int compareVersions(String version1, String version2) {
        // Both strings are split with a fixed regex separator, and the parts are compared as
        // integers, so parts [1,10] beat [1,9]. The loop keeps the last difference and stops at
        // the first non-zero one. When the shared parts are equal, only the surplus parts of the
        // longer array are scanned, and any positive one decides: [1,2,0] against [1,2] gives 0,
        // and [1,2] against [1,2,1] gives -1. An empty input or a non-numeric part, via
        // NumberFormatException, gives -2.
        try {
            if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)) {
                if (version1.equals(version2)) {
                    return 0;
                }
                String[] versionArr1 = version1.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                String[] versionArr2 = version2.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                int index = 0;
                int minLen = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
                int diff = 0;
                while (index < minLen
                        && (diff = Integer.parseInt(versionArr1[index]) - Integer.parseInt(versionArr2[index])) == 0) {//逐位比较
                    index++;
                }
                if (diff == 0) {//如果位数不一致，比较多余位数
                    for (int i = index; i < versionArr1.length; i++) {
                        if (Integer.parseInt(versionArr1[i]) > 0) {
                            return 1;
                        }
                    }

                    for (int i = index; i < versionArr2.length; i++) {
                        if (Integer.parseInt(versionArr2[i]) > 0) {
                            return -1;
                        }
                    }
                    return 0;
                } else {
                    return diff > 0 ? 1 : -1;
                }
            } else {
                return -2;
            }
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * -1 covers a null file, API levels below 18 where getTotalBytes is missing, and StatFs
     * failures such as a path that doesn't exist.
     */
    public static long getTotalSpace(File file) {
        if (file == null) return -1;
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getTotalBytes();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return -1;
    }

    /**
     * defaultValue is returned for a null file or when the lookup throws.
     */
    public static long getAvailableSpaceOr(File file, long defaultValue) {
        if (file == null) return defaultValue;
        try {
            return DownloadUtils.getAvailableSpaceBytes(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Measures the external storage root, so callers choose the fallback for when the root can't
     * be read.
     */
    public static long getExternalAvailableSpace(long defaultValue) {
        try {
            return getAvailableSpaceOr(Environment.getExternalStorageDirectory(), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * A thread without a looper has a null myLooper and so reports false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public static long getJsonLong(JSONObject obj, String name) {
        return DownloadCompleteChecker.getLong(obj, name);
    }


    public static JSONObject mergeJson(JSONObject src, JSONObject dest) {
        return DownloadCompleteChecker.mergeJson(src, dest);
    }

    /**
     * Same result as fileExists: null or empty is false, and otherwise the file system decides.
     */
    public static boolean isFileExisting(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        if (file.exists()) return true;
        return false;
    }

    /**
     * A maxLength of 0 returns "" even for a null source. A null or empty source, or one that
     * already fits, is returned unchanged; for example, "abcdef" with 3 gives "abc". maxLength
     * must not be negative, since substring would then throw.
     */
    public static String truncate(String source, int maxLength) {
        if (maxLength == 0) return "";
        if (!TextUtils.isEmpty(source) && source.length() > maxLength) {
            return source.substring(0, maxLength);
        }
        return source;
    }

    @NonNull
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json != null) {
            try {
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    map.put(key, json.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String concatStrings(String... toConcat) {
        return DownloadCompleteChecker.concatStrings(toConcat);
    }


    @NonNull
    public static <T> T firstNonNull(T... values) {
        if (values == null) {
            throw new IllegalArgumentException(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } else {
            T[] array = values;
            int length = values.length;

            for (int i = 0; i < length; ++i) {
                T val = array[i];
                if (val != null) {
                    return val;
                }
            }

            throw new IllegalArgumentException(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    @NonNull
    public static JSONObject copyJson(JSONObject src) {
        return DownloadCompleteChecker.copyJson(src);
    }

    @NonNull
    public static JSONObject copyJsons(JSONObject... src) {
        return DownloadCompleteChecker.copyJsons(src);
    }

    /**
     * 将dp值转换为手机当前的px值
     */
    public static int dpToPx(Context ctx, float dpValue) {
        // Adding 0.5 before the truncating cast rounds positive results to the nearest pixel: 10dp
        // at density 2.75 is 27.5, plus 0.5, which gives 28.
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否 targetSdkVersion 为 33 且运行在 Android 13 上
     */
    public static boolean isAndroid13Target() {
        // Both this app's target SDK and the device SDK must equal 33 exactly, so 34 on either
        // side gives false. The app's own package should always be found, but
        // NameNotFoundException still yields false.
        try {
            Context context = DownloadComponents.getContext();
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            return packageInfo.applicationInfo.targetSdkVersion == 33 && Build.VERSION.SDK_INT == 33;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null object or an empty key does nothing. putOpt stores nothing when value is null. A
     * JSONException, such as for a non-finite number, is printed and the key is not written.
     */
    public static void putJsonOpt(JSONObject json, String key, Object value) {
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                json.putOpt(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
