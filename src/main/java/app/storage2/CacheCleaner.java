/*
 * Deletes files whose names end with a looked-up suffix under two root directories and reports how
 * many bytes they held. getTotalCacheSize adds the external and internal passes. Each pass returns
 * 0 while AdSdkManager has no context; otherwise it builds its root and hands it to
 * deleteCacheFiles, which recurses through subdirectories. Although named as size queries, these
 * getters delete the files they count, so a repeated call counts only files that were not removed
 * or have appeared since.
 */
package app.storage2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;

import app.Logger2;
import ads.sdkinit.AdSdkManager;
import app.strings.StringLookup;

/**
 * 清理缓存文件
 */

public class CacheCleaner {
    public static long getTotalCacheSize() {
        return getExternalCacheSize() + getInternalCacheSize();
    }

    public static long getExternalCacheSize() {
        if(AdSdkManager.getInstance().getContext() == null) {
            return 0;
        }
        // The root is the external storage path, a looked-up separator string and this app's own
        // package name, so this line depends on getInstalledPackageInfo returning a non-null
        // result.
        String path = Environment.getExternalStorageDirectory().getPath() + StringLookup.lookup("", "") +  getInstalledPackageInfo().packageName;
        long size = deleteCacheFiles(new File(path));
        return size;
    }

    // 获取本应用的包信息 PackageInfo
    private static PackageInfo getInstalledPackageInfo() {
        PackageManager packageManager = AdSdkManager.getInstance().getContext().getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 requests only basic package information; on NameNotFoundException the stack
            // trace is printed and null is returned.
            info = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, AdSdkManager.getInstance().getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static long getInternalCacheSize() {
        if(AdSdkManager.getInstance().getContext() == null) {
            return 0;
        }
        // 应用数据目录（files 目录的上一级）
        File cacheDir = new File(AdSdkManager.getInstance().getContext().getFilesDir().getParent());
        long size = deleteCacheFiles(cacheDir);
        return size;
    }

    // 递归删除目录下后缀匹配的文件，返回这些文件的总大小
    public static long deleteCacheFiles(File dir) {
        long totalSize = 0;
        // A path that is not a directory, including one that does not exist, is only logged and
        // yields 0.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null on an I/O error, in which case this directory adds nothing to
            // the total.
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        totalSize += deleteCacheFiles(file);
                    } else {
                        if(file.getName().endsWith(StringLookup.lookup("", ""))) {
                            // The size is read before deleting and added whether or not the delete
                            // succeeds, so the total counts matched files, not freed bytes;
                            // matching files of 100 and 250 bytes in nested folders give 350.
                            long curFileSize = file.length();
                            totalSize += curFileSize;
                            // A failed deletion is only logged and does not stop the walk.
                            boolean deleted = file.delete();
                            if (deleted) {
                                Logger2.debug(StringLookup.lookup("", "") + file.getAbsolutePath());
                            } else {
                                Logger2.debug(StringLookup.lookup("", "") + file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        } else {
            Logger2.debug(StringLookup.lookup("", "") + dir.getAbsolutePath() + StringLookup.lookup("", ""));
        }
        return totalSize;
    }
}
