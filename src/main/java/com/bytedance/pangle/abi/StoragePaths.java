/*
 * Builds plugin storage paths below a root directory in the app's files dir, plus data, download
 * and external directories, and most getters also create the directory they return. Plugin paths
 * go through buildPath, which appends the non-empty segments in order to the root, starting with
 * the package name and a version segment made of a looked-up prefix plus the version code. The
 * root, data and download File objects are cached in static fields on first use, so later calls
 * reuse them.
 */
package com.bytedance.pangle.abi;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.pangle.DeepLinkListener;
import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.install.InstallUtils;
import com.bytedance.pangle.util.DeviceUtils;

import java.io.File;

public final class StoragePaths {

    /**
     * Base of all plugin paths, set once by ensureRootDir.
     */
    private static File rootDir;

    private static File downloadDir;

    private static File dataDir;

    /**
     * Creates the directory if it does not exist yet.
     *
     * @param dir
     * @return the path of dir, or null if dir is null
     */
    private static String ensureDirPath(File dir) {
        // The mkdirs result is not checked, so the path is returned whether or not creation
        // succeeded.
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getPath();
        }
        return null;
    }

    /**
     * Data directory below the app's files dir.
     */
    public static String getDataDir() {
        Context appCtx = Zeus.getAppApplication();
        // Only the File is cached; ensureDirPath re-creates the directory on each call if it was
        // removed.
        if (dataDir == null) {

            dataDir = new File(appCtx.getFilesDir(), new StringBuilder(StringLookup.lookup("", "")).append(DeepLinkListener.dataDirSuffix).toString());
        }
        return ensureDirPath(dataDir);
    }

    /**
     * Directory in the app's external files dir, or null if it is unavailable.
     */
    public static String getExternalDir() {
        Context appCtx = Zeus.getAppApplication();
        try {
            // The external dir is used only when the storage state equals this looked-up value;
            // any exception also yields null.
            if (StringLookup.lookup("", "").equals(Environment.getExternalStorageState())) {
                File mExtStorage = appCtx.getExternalFilesDir(new StringBuilder(StringLookup.lookup("", "")).append(DeepLinkListener.downloadDirSuffix).toString());
                if (mExtStorage != null) {
                    return ensureDirPath(mExtStorage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void ensureRootDir() {
        if (rootDir == null) {
            Context context = Zeus.getAppApplication();
            String vaRootDir = new StringBuilder(StringLookup.lookup("", "")).append(DeepLinkListener.rootDirSuffix).toString();
            rootDir = new File(context.getFilesDir(), vaRootDir);
            // Created on first use only; buildPath later re-creates missing parents, because
            // mkdirs builds the whole chain.
            ensureDirPath(rootDir);
        }
    }

    public static String getPluginPath(String packageName, int versionCode) {
        // For packageName "p" and versionCode 7 the segments are p, the looked-up prefix plus "7",
        // then two looked-up names; buildPath creates that directory, and the final child added
        // below is returned but not created.
        String path = buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        return new File(path, StringLookup.lookup("", "")).getPath();
    }

    public static String getPluginDexPath(String packageName, int versionCode) {
        String path = buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""));
        return new File(path).getPath();
    }

    public static String getPluginOdexPath(String packageName, int versionCode) {
        String path = buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        return new File(path).getPath();
    }

    public static String getPluginLibPath(String packageName, int versionCode) {
        // With process isolation the current process name is the last segment, so each process
        // gets its own lib directory; without it the path stops one segment below the version
        // directory.
        if (DeviceUtils.isProcessIsolationEnabled()) {
            return buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), InstallUtils.getCurrentProcessName());
        } else {
            return buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""));
        }
    }

    public static String getPluginApkPath(String packageName, int versionCode) {
        return buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""));
    }

    /**
     * Null or empty segments are skipped instead of adding an empty component, so an empty
     * looked-up value shortens the path; with no arguments the root itself is returned.
     */
    private static String buildPath(String... args) {
        ensureRootDir();
        File path = rootDir;
        if (args.length > 0) {
            for (String dir : args) {
                if (!TextUtils.isEmpty(dir)) {
                    path = new File(path, dir);
                }
            }
        }
        return ensureDirPath(path);
    }

    public static String getPluginSoPath(String packageName, int versionCode) {
        return buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""));
    }

    public static String getPluginDataPath(String packageName, int versionCode) {
        String path = buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""));
        // As in getPluginPath, only the parent directory is created, not this child.
        return new File(path, StringLookup.lookup("", "")).getPath();
    }

    /**
     * 开启隔离时路径加上进程名
     */
    public static String getPluginNativePath(String packageName, int versionCode) {
        if (DeviceUtils.isProcessIsolationEnabled()) {
            // Same isolation rule as getPluginLibPath, with one segment fewer before the process
            // name.
            return buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""), StringLookup.lookup("", ""), InstallUtils.getCurrentProcessName());
        } else {
            return buildPath(packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode)), StringLookup.lookup("", ""));
        }

    }

    /**
     * Download directory from GlobalParam, or one below the app's files dir.
     */
    public static String getDownloadDir2() {
        Context appCtx = Zeus.getAppApplication();
        if (downloadDir == null) {
            // A directory from GlobalParam wins; the files-dir fallback is used only when it
            // returns null, and either choice is cached.
            downloadDir = GlobalParam.getInstance().getDownloadDir();
            if (downloadDir == null) {
                downloadDir = new File(appCtx.getFilesDir(), new StringBuilder(StringLookup.lookup("", "")).append(DeepLinkListener.downloadDirSuffix).toString());
            }
        }
        return ensureDirPath(downloadDir);
    }

    /**
     * Path of the plugin's version directory; the directory itself is not created.
     */
    public static String getPluginRootPath(String packageName, int versionCode) {
        ensureRootDir();
        File path = rootDir;
        // Same first two segments as the other plugin paths, but ensureDirPath is not called, so
        // only the root gets created.
        String[] parts = new String[]{packageName, StringLookup.lookup("", "").concat(String.valueOf(versionCode))};
        for (String dir : parts) {
            if (!TextUtils.isEmpty(dir)) {
                path = new File(path, dir);
            }
        }
        if (path != null) {
            return path.getPath();
        }
        return null;
    }

    public static String getRootPath(String module_name) {
        // module_name is not used; this returns the root directory path, creating it if needed.
        return buildPath();
    }

}
