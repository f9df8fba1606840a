/*
 * Deletes download files from disk to recover space: the temp files of every download the runtime
 * knows, finished files that have aged past a per-download expiry, and the whole external cache
 * directory. The two expiry passes share one rule, reading an hour count from each download's
 * setting and falling back to seven days, and both erase through truncateAndDelete, which
 * overwrites a file before removing it. Only the temp-file pass also calls clearDownloadData, so
 * finished entries keep their records after their files go. DiskCleanHandler and DownloadRetryTask
 * run both passes back to back.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.strings.StringLookup;

import android.content.Context;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 缓存清理工具类
 * 提供各种缓存和文件清理方法
 */
public class CacheCleaner {

    /**
     * 清理过期的下载任务文件
     */
    public static void cleanExpiredDownloads() {
        // Takes every download whatever its status; one whose temp file is gone fails the isFile
        // check below and is skipped.
        List<DownloadInfo> downloadInfoList = DownloadRuntime.getInstance()
                .getDownloadInfoList(DownloadComponents.getContext());

        if (downloadInfoList == null || downloadInfoList.size() <= 0) {
            return;
        }

        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            File tempFile = new File(
                    downloadInfo.getTempPath(),
                    downloadInfo.getTempName());
            long lastModified = tempFile.lastModified();
            // The setting holds hours, and multiplying by 3600000L in long arithmetic gives
            // milliseconds, e.g. 48 hours becomes 172800000 ms. A missing or non-positive value
            // yields 0 and triggers the default below.
            long expireHours = DownloadSetting.obtain(downloadInfo.getId())
                    .optInt(StringLookup.lookup("", ""), 0) * 3600000L;

            // 默认使用7天过期时间
            if (expireHours <= 0) {
                // 7 * 24 * 60 * 60 * 1000 is 604800000 ms, which still fits in an int before
                // widening to long.
                expireHours = 7 * 24 * 60 * 60 * 1000;
            }

            if (tempFile.isFile() && tempFile.exists()
                    && System.currentTimeMillis() - lastModified >= expireHours) {
                // The file goes first, then clearDownloadData runs for the same id, so the temp
                // file and the task's data are dropped together.
                truncateAndDelete(tempFile);
                Downloader.getInstance(DownloadComponents.getContext())
                        .clearDownloadData(downloadInfo.getId());
            }
        }
    }

    /**
     * 清理过期的已完成下载文件
     */
    public static void cleanExpiredCompletedDownloads() {
        // Only successful downloads with the looked-up MIME type are scanned; each saved file path
        // is rebuilt from save path and name.
        List<DownloadInfo> downloadInfoList = Downloader.getInstance(DownloadComponents.getContext())
                .getSuccessedDownloadInfosWithMimeType(StringLookup.lookup("", ""));

        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }

        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            if (downloadInfo == null) {
                continue;
            }

            String fullPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            File savedFile = new File(fullPath);
            if (!savedFile.exists()) {
                continue;
            }

            boolean shouldDelete = false;
            long lastModified = savedFile.lastModified();
            long expireHours = DownloadSetting.obtain(downloadInfo.getId())
                    .optInt(StringLookup.lookup("", ""), 0) * 3600000L;

            // 默认使用7天过期时间
            if (expireHours <= 0) {
                expireHours = 7 * 24 * 60 * 60 * 1000;
            }

            // Age alone decides once the file is past the limit; otherwise
            // AppUtils.isArchiveNotNewer can still mark a fresh file for deletion.
            if (System.currentTimeMillis() - lastModified >= expireHours) {
                shouldDelete = true;
            } else {
                // 未过期，再按文件检查结果决定是否删除
                if (AppUtils.isArchiveNotNewer(DownloadComponents.getContext(), fullPath)) {
                    shouldDelete = true;
                }
            }

            if (shouldDelete) {
                truncateAndDelete(savedFile);
            }
        }
    }

    /**
     * 清理外部缓存目录
     */
    public static void cleanExternalCache(Context context) {
        if (context == null) {
            return;
        }
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return;
        }
        try {
            // Any exception during traversal is printed and swallowed, so a partial wipe leaves
            // the rest in place and the caller is never told.
            deleteRecursively(externalCacheDir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 覆写文件内容后删除
     */
    public static void truncateAndDelete(File file) {
        FileOutputStream fos = null;
        try {
            // Opening the stream without append truncates the file to zero length before the
            // looked-up string's bytes are written.
            fos = new FileOutputStream(file);
            fos.write(StringLookup.lookup("", "").getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // 非 Exception 的错误：关闭流后继续抛出，不删除文件
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            throw t;
        }
        // Reached after success or after an Exception, so the file is deleted even when the
        // overwrite failed; only a non-Exception Throwable skips this.
        file.delete();
    }

    /**
     * 递归删除目录
     */
    private static void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        // list() returns null when the path cannot be read as a directory, and then nothing, not
        // even the directory itself, is deleted.
        String[] fileList = file.list();
        if (fileList == null) {
            return;
        }
        for (String fileName : fileList) {
            if (fileName == null) {
                continue;
            }
            String subPath = path.endsWith(File.separator)
                ? (path + fileName)
                : (path + File.separator + fileName);
            File subFile = new File(subPath);
            if (subFile.isFile()) {
                subFile.delete();
            }
            if (subFile.isDirectory()) {
                deleteRecursively(subPath);
            }
        }
        // The directory is removed last, after its children, because File.delete fails on a
        // non-empty directory; for cleanExternalCache this also removes the cache directory
        // itself.
        file.delete();
    }
}
