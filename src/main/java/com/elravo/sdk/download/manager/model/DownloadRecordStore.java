/*
 * Persists a list of DownloadRecord objects as one JSON file in a private app directory, through a
 * lazily created singleton. getCachePath resolves and creates that directory once and caches its
 * path, and both loadRecords and saveRecords build the record file from it. Saving first moves any
 * existing file to a backup name, then writes new JSON, and renames the backup back if the write
 * fails. Loading reads the whole file and parses it as a JSON array, returning null when the file
 * is missing, empty or unparsable.
 */
package com.elravo.sdk.download.manager.model;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elravo.external.fastjson.JSON;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.FileUtil2;
import com.elravo.sdk.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 以JSON文件的形式在应用内部目录中保存和读取下载记录，单例。
 */
public class DownloadRecordStore {
    private static final String TAG = StringLookup.lookup("", "");
    private static final String recordFileName = StringLookup.lookup("", "");

    /**
     * Volatile, so a thread passing the unlocked check in getInstance sees a fully built instance.
     */
    private volatile static DownloadRecordStore instance;
    /**
     * Set on the first getCachePath call and reused afterwards, so the first Context passed
     * decides the path.
     */
    private String cachePath;

    private DownloadRecordStore() {
    }

    public static DownloadRecordStore getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized(DownloadRecordStore.class) {
                if (instance == null) {
                    instance = new DownloadRecordStore();
                }
            }
        }
        return instance;
    }

    private String getCachePath(Context context) {
        if (cachePath == null) {
            // getDir with MODE_PRIVATE gives a directory private to the app, and a looked-up
            // suffix is appended as the subdirectory that mkdirs creates below.
            cachePath = context.getApplicationContext().getDir(StringLookup.lookup("", ""), Context.MODE_PRIVATE).getPath() + StringLookup.lookup("", "");
            File tempFile = new File(cachePath);
            if (!tempFile.exists()) {
                boolean mkdirsSuccess = tempFile.mkdirs();
                // A failed mkdirs is only logged; the path is still cached and returned, so later
                // reads and writes in it fail instead.
                if (!mkdirsSuccess) {
                    RunLog.e(TAG, StringLookup.lookup("", ""));
                }
            }
        }
        return cachePath;
    }

    /**
     * 从应用内部目录读取下载记录。读取或解析失败时返回null。
     */
    @Nullable
    public List<DownloadRecord> loadRecords(Context context) {
        String cachePath = this.getCachePath(context);
        if (cachePath == null || cachePath.trim().isEmpty()) {
            RunLog.e(TAG, StringLookup.lookup("", ""));
            return null;
        }
        File recordFile = new File(cachePath, recordFileName);
        if (!recordFile.exists()) {
            RunLog.e(TAG, StringLookup.lookup("", ""), cachePath);
            return null;
        } else {
            String content = FileUtil2.readFile(recordFile);
            if (StringUtil.isNotEmpty(content)) {
                List<DownloadRecord> records = null;

                // Any exception or error from parsing is discarded and leaves records null, so
                // malformed JSON takes the same failure path as an unparsable array.
                try {
                    records = JSON.parseArray(content, DownloadRecord.class);
                } catch (Throwable e) {
                }

                if (records != null) {
                    RunLog.d(TAG, StringLookup.lookup("", ""));
                    return records;
                } else {
                    RunLog.e(TAG, StringLookup.lookup("", ""));
                    return null;
                }
            } else {
                RunLog.e(TAG, StringLookup.lookup("", ""));
                return null;
            }
        }
    }

    /**
     * 将下载记录存储在当前应用内部的存储目录下。写入前先把旧文件改名备份，写入失败时尝试恢复备份。
     */
    public boolean saveRecords(Context context, List<DownloadRecord> records) {
        String cachePath = this.getCachePath(context);
        if (cachePath != null && !cachePath.trim().isEmpty()) {
            File recordFile = new File(cachePath, recordFileName);
            String destPath = null;
            if (recordFile.exists()) {
                // The backup sits next to the record file, named by appending a looked-up suffix.
                destPath = (new File(recordFile.getPath() + StringLookup.lookup("", ""))).getPath();
                boolean res = recordFile.renameTo(new File(destPath));
                // If the old file cannot be moved aside, nothing is written and the existing file
                // stays as it was.
                if (!res) {
                    RunLog.e(TAG, StringLookup.lookup("", ""));
                    return false;
                } else {
                    // deleteFile is called on the original path so the write below creates the
                    // file anew.
                    FileUtil2.deleteFile(recordFile);
                }
            }

            String recordStr = JSON.toJSONString(records);
            boolean isSuccess = FileUtil2.writeFile(new File(cachePath, recordFileName), recordStr, false);
            if (!isSuccess) {
                // destPath is set only when an old file existed and was moved aside, so a restore
                // is tried only then; a failed restore is logged and the result stays false.
                if (StringUtil.isNotEmpty(destPath)) {
                    boolean restoreRes = FileUtil2.renameFile(destPath, recordFile.getPath());
                    if (!restoreRes) {
                        RunLog.e(TAG, StringLookup.lookup("", ""));
                    }
                }

                return false;
            } else {
                return true;
            }
        } else {
            RunLog.e(TAG, StringLookup.lookup("", ""));
            return false;
        }
    }
}
