/*
 * Stores stats payloads as files in date-named folders under the app's files directory and passes
 * them to an UploadScheduler, pruning folders and files along the way. saveLog picks today's
 * folder and trims it when it holds too many files. It then writes the payload to a temporary
 * file, renamed to a millisecond timestamp name once the write succeeds. enqueueUpload adds an
 * UploadTask to a queue capped at two, and uploadNext runs one task at a time, guarded by the
 * uploading flag; the uploader's onDone callback clears the flag and starts the next task. Each
 * task first removes expired date folders, at most once every twelve hours, and both kinds of
 * cleanup report their counts through the context's stats reporter.
 */
package com.elravo.sdk.stats.common;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.FileUtils;
import com.elravo.sdk.util.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

/**
 * 负责本地日志文件的写入、批量上传以及过期清理。
 *
 * <p>结构：
 * - 本地按日期分目录（{log_dir}/{date}/），使用临时文件 + rename 保证原子性。
 * - UploadTask 负责收集各日期目录中的文件并交给上传器。
 * - 定时清理过期目录由 cleanExpiredDirs() 负责。
 */
public class StatsFileManager {

    private static final String TAG = StringLookup.decrypt("", "");

    private static final String TEMP_SUFFIX = StringLookup.decrypt("", "");
    /**
     * Twelve hours, 12 * 3600 * 1000 = 43200000 ms, between expired-folder sweeps.
     */
    private static final long CLEAN_INTERVAL_MS = 12 * 3600L * 1000L;
    /**
     * Cap on queued tasks; enqueueUpload drops the oldest one when the queue already holds this
     * many.
     */
    private static final int MAX_PENDING_UPLOADS = 2;

    // 每个任务对应一次读取日志文件夹的操作
    public class UploadTask implements UploadCallback {

        @Override
        public void onDone() {
            // Clearing the flag first lets uploadNext start the next queued task instead of
            // returning early.
            uploading = false;
            uploadNext();
        }

        /**
         * 尝试将本地批量读取并执行上传，如果无文件则不执行。
         */
        public boolean tryUpload() {
            LogUtil.log(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));

            // Same base folder that saveLog writes under.
            File parentDir = new File(AdContext.getApplicationContext().getFilesDir() + File.separator + config.getDirName());
            // Runs before the scan so expired folders are deleted before their files could be
            // gathered; it returns at once unless twelve hours have passed since the last sweep.
            cleanExpiredDirs(parentDir);
            File[] dirs = parentDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isDirectory();
                }
            });
            if (dirs == null || dirs.length <= 0) {
                return false;
            }

            List<File> files = new ArrayList<>();
            for (File dir : dirs) {
                File[] files1 = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Only direct children of each date folder are gathered, and names ending
                        // in the looked-up suffix are skipped.
                        return pathname.isFile() && !pathname.getName().endsWith(StringLookup.decrypt("", ""));
                    }
                });
                if (files1 != null) {
                    Collections.addAll(files, files1);
                }
            }
            if (files.isEmpty()) {
                // With nothing on disk, any other queued task would scan the same empty folders,
                // so the queue is emptied and uploadNext stops after this task.
                pendingTasks.clear();
                LogUtil.log(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
                return false;
            }

            // Orders files newest first by modification time, so the uploader gets the most recent
            // files at the front of its list.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (lhs.lastModified() > rhs.lastModified()) {
                        return -1;
                    }
                    if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    }
                    return 1;
                }
            });

            // Registers this task so the uploader calls onDone on it; returning true then makes
            // uploadNext mark the manager as uploading.
            uploader.setListener(this);
            uploader.setPendingFiles(files);
            LogUtil.log(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), StringLookup.decrypt("", ""),
                    StringLookup.decrypt("", "") + files.size());
            uploader.uploadFiles();
            return true;
        }
    }

    public interface UploadCallback {
        void onDone();
    }

    @NonNull
    private AdContext mAdContext;
    @NonNull
    private StatsConfig config;
    @NonNull
    private UploadScheduler uploader;
    @NonNull
    private Queue<UploadTask> pendingTasks = new LinkedList<>();
    /**
     * True while a task's files are with the uploader; set in uploadNext and cleared in onDone.
     */
    private boolean uploading = false;
    /**
     * Starts at zero, so the first upload attempt always runs a sweep.
     */
    private long lastCleanTime;

    public StatsFileManager(@NonNull AdContext adContext, @NonNull StatsConfig config, @NonNull UploadScheduler uploader) {
        this.mAdContext = adContext;
        this.config = config;
        this.uploader = uploader;
    }

    /**
     * Starts at most one task. A task that finds nothing to send returns false, and the next
     * queued task is tried at once; this recurses until one starts or the queue is empty.
     */
    private void uploadNext() {
        if (!uploading) {
            UploadTask task = pendingTasks.poll();
            if (task != null) {
                if (task.tryUpload()) {
                    uploading = true;
                } else {
                    uploadNext();
                }
            }
        }
    }

    /**
     * Reports how many expired date folders were removed, tagged with the uploader's cache key.
     */
    private void reportDeletedFiles(int count) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decrypt("", ""), String.valueOf(count));
        map.put(StringLookup.decrypt("", ""), uploader.getCacheKey());
        mAdContext.getStats().report(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), map);
    }

    /**
     * Same report shape as reportDeletedFiles, used for files trimmed from an overfull date
     * folder.
     */
    private void reportCleanedFiles(int count) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decrypt("", ""), String.valueOf(count));
        map.put(StringLookup.decrypt("", ""), uploader.getCacheKey());
        mAdContext.getStats().report(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), map);
    }

    private void cleanOverflowFiles(@NonNull File dateDir) {
        File[] files = dateDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && !file.getName().endsWith(StringLookup.decrypt("", ""));
            }
        });

        // Nothing is trimmed until the folder holds at least maxFileCount files; with the default
        // 250, trimming begins once the 250th file exists.
        if (files == null || files.length < config.getMaxFileCount()) {
            return;
        }

        // Sorts newest first so the oldest files sit at the end of the array.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long lhsLastModified = lhs.lastModified();
                long rhsLastModified = rhs.lastModified();
                if (lhsLastModified > rhsLastModified) {
                    return -1;
                }
                if (lhsLastModified == rhsLastModified) {
                    return 0;
                }
                return 1;
            }
        });

        int deleteCount = config.getDeleteCount();
        int total = files.length;
        // Trims only when there are more files than deleteCount. For example, 250 files with
        // deleteCount 50 give start 200, so indexes 249 down to 200 (the 50 oldest) are deleted
        // and 200 remain.
        if (total > deleteCount) {
            int start = total - deleteCount;
            // 文件个数超过限制，删除较旧的文件
            for (int i = total - 1; i >= start; i--) {
                FileUtils.delete(files[i]);
                LogUtil.log(StringLookup.decrypt("", ""), TAG,
                        StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + files[i].getPath());
            }

            // The number sent is deleteCount, which matches the number of loop iterations.
            reportCleanedFiles(deleteCount);
        }
    }

    private void cleanExpiredDirs(@NonNull File parentDir) {
        if (System.currentTimeMillis() - lastCleanTime < CLEAN_INTERVAL_MS) {
            return; // 未到周期，跳过日志文件夹的清理
        }
        // The time is recorded before listing, so a sweep that finds no folders still restarts the
        // twelve-hour wait.
        lastCleanTime = System.currentTimeMillis();
        File[] dirs = parentDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });

        if (dirs == null || dirs.length <= 0) {
            return; // 没有缓存目录
        }

        SimpleDateFormat smp = new SimpleDateFormat(StringLookup.decrypt("", ""), Locale.getDefault());
        // Retention converted to milliseconds; the default 7 days gives 604800000.
        long expiredLimit = config.getRetentionDays() * 86400000L; // 从配置加载
        int count = 0;
        for (File dir : dirs) {
            try {
                Date date = smp.parse(dir.getName());
                long dateTime = date.getTime();
                long now = System.currentTimeMillis();

                // Deletes the folder when its parsed date is at or before the epoch, lies in the
                // future, or is older than the retention limit.
                if (dateTime <= 0 || dateTime > now || now - dateTime > expiredLimit) {
                    FileUtils.deleteFile(dir.getPath());
                    count++;
                    LogUtil.log(StringLookup.decrypt("", ""), TAG,
                            StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + dir.getPath());
                }
            } catch (ParseException e) {
                // A folder whose name does not parse as a date is left in place and not counted.
                e.printStackTrace();
            }
        }

        if (count > 0) {
            reportDeletedFiles(count);
        }
    }

    /**
     * With two tasks already queued the oldest is dropped, so at most two tasks wait at any time.
     */
    public void enqueueUpload() {
        if (pendingTasks.size() >= MAX_PENDING_UPLOADS) {
            pendingTasks.poll(); // 消息队列超限时，删除最早的任务
        }
        pendingTasks.offer(new UploadTask());
        uploadNext();
    }

    public boolean saveLog(@NonNull String payload) {
        File parentDir = new File(
                AdContext.getApplicationContext().getFilesDir() + File.separator
                        + config.getDirName());
        // Creates the base folder on first use; if that fails, nothing is written and false is
        // returned.
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                return false;
            }
        }
        SimpleDateFormat smp = new SimpleDateFormat(StringLookup.decrypt("", ""), Locale.getDefault());
        // The folder name is built from today's date with the same pattern cleanExpiredDirs
        // parses, so each day's payloads share one subfolder.
        String dateDir = smp.format(new Date(System.currentTimeMillis()));
        File current = new File(parentDir.getPath(), dateDir);
        if (!current.exists()) {
            if (!current.mkdirs()) {
                return false;
            }
        }

        // 删除较老的文件
        cleanOverflowFiles(current);

        // The file name is the current time in milliseconds; an existing file with that name is
        // deleted first.
        File cacheFile = new File(current.getPath(), String.valueOf(System.currentTimeMillis()));
        if (cacheFile.exists()) {
            FileUtils.deleteFile(cacheFile.getPath());
        }
        File cacheTemp = new File(cacheFile.getParent(), cacheFile.getName() + TEMP_SUFFIX);
        // The payload goes to a temporary sibling that is renamed to the final name only on
        // success, so the final name only ever appears through the rename; on failure the temp
        // file is removed.
        boolean result = FileUtils.writeFile(cacheTemp, payload, false);
        if (result) {
            cacheTemp.renameTo(cacheFile);
        } else {
            cacheTemp.delete();
        }

        LogUtil.log(StringLookup.decrypt("", ""), TAG, StringLookup.decrypt("", ""),
                StringLookup.decrypt("", "") + cacheFile.getPath(),
                StringLookup.decrypt("", "") + result);
        // Returns the write result; the rename's outcome is not part of it.
        return result;
    }
}
