// Stand-in for the vivo ad SDK's downloaded-file helper: a url's file lives in the app's cache directory under its hash.
package com.vivo.mobilead.download;

import android.content.Context;
import android.net.Uri;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.util.HashUtil;

import java.io.File;

public final class CacheFileUtil {
    private static volatile File cacheDir;

    private CacheFileUtil() {
    }

    /** The url's hash, with the extension its path ends in. */
    public static String getFileName(String url) {
        String name = HashUtil.hash(url);
        String last = url == null ? null : Uri.parse(url).getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        return dot > 0 && last.length() - dot <= 5 ? name + last.substring(dot) : name;
    }

    public static String getFilePath(Context context, String fileName) {
        cacheDir = context.getCacheDir();
        return new File(cacheDir, fileName).getPath();
    }

    /** Whether the url's file is there with the expected length, give or take a few bytes. */
    public static boolean isCached(Context context, String url, long length) {
        File f = new File(getFilePath(context, getFileName(url)));
        return f.isFile() && Math.abs(f.length() - length) < 10L;
    }

    /** Whether the url's file is there with exactly the expected length. */
    public static boolean verify(Context context, String url, long length) {
        File f = new File(getFilePath(context, getFileName(url)));
        return f.isFile() && f.length() == length;
    }

    /** Where the app's package is downloaded to. */
    public static String getFilePath(String packageName) {
        File dir = cacheDir;
        if (dir == null && DownloadManager.getInstance().getContext() != null) {
            dir = DownloadManager.getInstance().getContext().getCacheDir();
        }
        return new File(dir, packageName + ".apk").getPath();
    }

    public static String getApkPath(Context context, String packageName) {
        cacheDir = context.getCacheDir();
        return getFilePath(packageName);
    }

    /** The download of the url or package, or -1. */
    public static long findDownloadId(String url, String packageName) {
        long id = DownloadManager.getInstance().find(url);
        return id != -1L ? id : DownloadManager.getInstance().find(packageName);
    }

    /** The package's download state, or 1 when it has none. */
    public static int getDownloadStatus(String packageName) {
        int status = DownloadManager.getInstance().getStatus(DownloadManager.getInstance().find(packageName));
        return status == -1 ? 1 : status;
    }

    public static void clearDownload(String packageName) {
        DownloadManager.getInstance().cancel(DownloadManager.getInstance().find(packageName));
        new File(getFilePath(packageName)).delete();
    }

    public static void remove(String url) {
        File dir = cacheDir;
        if (dir != null) {
            new File(dir, getFileName(url)).delete();
        }
    }
}
