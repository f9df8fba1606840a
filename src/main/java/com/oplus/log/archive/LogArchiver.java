/*
 * Collects log files whose names end in a timestamp, keeps those that match a suffix, an id prefix
 * and a time window, and packs them newest-first into a zip with a random name. zipLogs drives the
 * flow. listLogFiles selects and orders the files, then zipFiles streams them into the archive
 * until a raw-size cap is reached. ArchiveCallback receives either a status and the zip file or a
 * negative error code. deleteLogs works separately and clears the files under a log root. Every
 * method is static and shares no state beyond the file system.
 */
package com.oplus.log.archive;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.oplus.log.OplusLogger;
import com.oplus.log.LogConfig;
import com.oplus.log.device.ByteCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 处理日志zip 和删除相关工作
 */
public final class LogArchiver {
    /**
     * Returns the matching files ordered by last-modified time, newest first. An unreadable root
     * or no matches gives an empty list, never null.
     */
    private static List<File> listLogFiles(long startTime, long endTime, String logRoot, final String logId) {
        List<File> logFiles = new ArrayList<File>();
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup("", ""));
        long minTime = startTime;
        try {
            // Formatting and then re-parsing drops any fields the pattern does not hold, which
            // widens the lower bound to the start of that unit. On a parse failure, minTime stays
            // at the raw startTime.
            Date startDate = sdf.parse(sdf.format(new Date(startTime)));
            minTime = startDate.getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        File logPath = ByteCodec.getFile(logRoot);
        if (logPath != null) {
            // 仅选取满足后缀限制并且满足branch限制的日志文件
            File[] validLogs = logPath.listFiles(new FilenameFilter() {
                @Override
                public final boolean accept(File dir, String name) {
                    if (TextUtils.isEmpty(name)) {
                        return false;
                    }
                    boolean logType = name.endsWith(StringLookup.lookup("", ""))
                        || name.endsWith(StringLookup.lookup("", ""))
                        || name.endsWith(StringLookup.lookup("", ""));
                    // A null or empty logId turns off the prefix check, so files of every id pass.
                    boolean branchType = (TextUtils.isEmpty(logId) || name.startsWith(logId));
                    return logType && branchType;
                }
            });
            if (validLogs != null && validLogs.length > 0) {
                for (File logFile : validLogs) {
                    try {
                        // The part before the first separator match is split again. Its last four
                        // pieces are rejoined with separators into a string that sdf can parse.
                        String[] parts = logFile.getName().split(StringLookup.lookup("", ""));
                        String baseName = parts[0];
                        String[] time = baseName.split(StringLookup.lookup("", ""));
                        // 文件名最后四段组成时间
                        String startTimeStr = time[time.length - 4] + StringLookup.lookup("", "")
                            + time[time.length - 3] + StringLookup.lookup("", "")
                            + time[time.length - 2] + StringLookup.lookup("", "") + time[time.length - 1];
                        long content = sdf.parse(startTimeStr).getTime();
                        // A non-positive startTime or endTime turns off the window and keeps every
                        // file. Otherwise both bounds are inclusive, so a file stamped exactly at
                        // endTime is kept.
                        if (startTime <= 0 || endTime <= 0 || (content >= minTime && content <= endTime)) {
                            logFiles.add(logFile);
                        }
                    } catch (Exception e) {
                        if (OplusLogger.isDebugEnabled()) {
                            e.printStackTrace();
                        }
                    }
                }
                Collections.sort(logFiles, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        File sourceFile = (File)o1;
                        File targetFile = (File)o2;
                        // Newer files sort first, so the size cap in zipFiles drops the oldest
                        // files rather than the newest.
                        return (sourceFile.lastModified() > targetFile.lastModified()) ? -1 : 1;
                    }
                });
            }
        }
        return logFiles;
    }

    /**
     * 执行zip任务
     *
     * @param startTime zip起始时间 ms
     * @param endTime zip终止时间 ms
     * @param config 配置
     * @param logRoot zip文件存放目录
     * @param logId 用于zip文件名
     * @param archiveCallback zip结束操作回调接口
     */
    public static void zipLogs(long startTime, long endTime, final LogConfig config, final String logRoot,
        final String logId, final ArchiveCallback archiveCallback) {
        // Files are listed from config's root and id. logRoot only sets where the zip is written,
        // and logId only enters its name.
        List<File> logFiles = listLogFiles(startTime, endTime, config.getLogRoot(), config.getLogId());
        if (logFiles.size() == 0) {
            // Code -101 means nothing matched, and zipFiles is not reached.
            archiveCallback.onZipFailed(-101, StringLookup.lookup("", ""));
        } else {
            // 结果zip路径随机生成
            String res = StringLookup.lookup("", "") + logId + StringLookup.lookup("", "")
                + UUID.randomUUID() + StringLookup.lookup("", "");
            zipFiles(res, logRoot, logFiles, archiveCallback);
        }
    }

    /**
     * Deletes a plain file directly. For a directory, it deletes every file beneath it at any
     * depth, descending into subdirectories.
     */
    private static void deleteRecursively(File logPath) {
        if (!logPath.isDirectory()) {
            logPath.delete();
        } else {
            for (File f : logPath.listFiles()) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
        }
    }

    /** 清理日志文件，清理所有文件 */
    public static void deleteLogs(String logRoot) {
        File logPath = ByteCodec.getFile(logRoot);
        // A root that ByteCodec cannot resolve is ignored without error.
        if (logPath == null) {
            return;
        }
        deleteRecursively(logPath);
    }

    /**
     * 把logFiles中的日志进行zip，不支持对文件夹进行压缩
     *
     * @param zipName zip包名字
     * @param dir zip文件路径
     * @param logFiles 需要zip的日志文件列表
     * @param zipListener zip结果回调
     */
    private static void zipFiles(final String zipName, String dir, final List<File> logFiles,
        final ArchiveCallback zipListener) {
        File logPath = ByteCodec.getFile(dir);
        // Failure codes: -102 for an unusable directory or an empty list, -103 when the zip cannot
        // be created, -104 when the zip stream throws, and -105 when the finished zip is empty.
        // Each is reported once, followed by a return, and a null listener silences all of them.
        if (logPath == null || !logPath.isDirectory() || logFiles == null || logFiles.size() == 0) {
            if (zipListener != null) {
                zipListener.onZipFailed(-102, "");
            }
            return;
        }
        File zipFile = ByteCodec.createFile(dir + File.separator + zipName);
        if (zipFile == null) {
            if (zipListener != null) {
                zipListener.onZipFailed(-103, "");
            }
            return;
        }
        // cnt_zip is the status passed to onZipped. It is 100 when every file was written, 102
        // after a file failed to read, and 101 when the size cap stopped the loop; the last value
        // set wins.
        int cnt_zip = 100;
        // static limit of 3MB
        final int ZIP_SIZE_LIMIT = 3 * 1024 * 1024;
        final int val_zip = 1024;
        byte[] zip_buffer = new byte[val_zip];
        long total_zip = 0;
        try (
            FileOutputStream zipFOStream = new FileOutputStream(zipFile);
            ZipOutputStream zipOutputStream = new ZipOutputStream(zipFOStream);) {
            for (File logFile : logFiles) {
                // The cap sums raw sizes before compression and counts the file that crosses it.
                // With files of 2097152 and 1572864 bytes, the total reaches 3670016, which is at
                // least 3145728. So only the first file is zipped and the status becomes 101.
                total_zip += logFile.length();
                if (total_zip >= ZIP_SIZE_LIMIT) {
                    cnt_zip = 101;
                    break;
                }
                try (FileInputStream fileInputStream = new FileInputStream(logFile);) {
                    ZipEntry zipEntry = new ZipEntry(logFile.getName());
                    zipOutputStream.putNextEntry(zipEntry);
                    int s_zip;
                    while ((s_zip = fileInputStream.read(zip_buffer)) > 0) {
                        zipOutputStream.write(zip_buffer, 0, s_zip);
                    }
                    zipOutputStream.closeEntry();
                } catch (Exception e) {
                    // A file that fails to open or copy is skipped, and the loop goes on with the
                    // next one.
                    cnt_zip = 102;
                }
            }
        } catch (Exception e) {
            if (zipListener != null) {
                zipListener.onZipFailed(-104, e.toString());
            }
            return;
        }
        if (zipListener != null) {
            // This check runs after both streams are closed, so the length is that of the finished
            // archive.
            if (zipFile.length() > 0) {
                zipListener.onZipped(cnt_zip, zipFile);
            } else {
                zipListener.onZipFailed(-105, StringLookup.lookup("", ""));
            }
        }
    }

    /**
     * Reports the result of a zip: onZipFailed carries a negative code and a message, and onZipped
     * carries status 100, 101 or 102 with the archive file.
     */
    public interface ArchiveCallback {
        void onZipFailed(int uploadError, String errorMessage);

        void onZipped(int async, File zippedLogFile);
    }
}
