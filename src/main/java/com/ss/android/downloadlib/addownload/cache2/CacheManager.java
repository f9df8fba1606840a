/*
 * Process-wide holder, reached through getInstance, for cleanup state shared across classes: the
 * time of the last cleanup, which DiskCleanHandler stamps and reads to throttle itself,
 * CacheCallback listeners keyed by task key, and a per-key download count table. The static delete
 * helpers remove a download's saved file only when that download's setting enables it.
 */
package com.ss.android.downloadlib.addownload.cache2;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.strings.StringLookup;

public class CacheManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile CacheManager instance;

    private ConcurrentHashMap<String, CacheCallback> listeners;

    /**
     * Zero until the first cleanup, so the first throttle check compares the interval against the
     * full epoch time and passes for any normal interval.
     */
    private long lastCleanTime = 0;

    private HashMap<String, Integer> downloadCounts;

    private List<String> pendingFilePaths;

    public CacheManager() {
        listeners = new ConcurrentHashMap<>();
        downloadCounts = new HashMap<>();
        pendingFilePaths = new CopyOnWriteArrayList<>();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    long getLastCleanTime() {
        return lastCleanTime;
    }

    void updateLastCleanTime() {
        lastCleanTime = System.currentTimeMillis();
    }

    /**
     * Returns 0 for an empty key or a key with no entry; a null map is recreated rather than
     * causing a failure.
     */
    public int getDownloadCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int ret = 0;
        if (downloadCounts == null) {
            downloadCounts = new HashMap<>();
        }
        if (downloadCounts.containsKey(key)) {
            ret = downloadCounts.get(key);
        }
        return ret;
    }

    /**
     * ConcurrentHashMap rejects null values, so a null listener with a non-empty key throws
     * NullPointerException; an empty key is ignored silently.
     */
    public void registerListener(String taskKey, CacheCallback listener) {
        if (!TextUtils.isEmpty(taskKey)) {
            listeners.put(taskKey, listener);
        }
    }

    public void unregisterListener(String taskKey) {
        if (!TextUtils.isEmpty(taskKey)) {
            listeners.remove(taskKey);
        }
    }

    @WorkerThread
    public static void deleteModelFile(AdDownloadInfo adModel) {
        if (adModel == null || adModel.getStartTime() <= 0L) {
            return;
        }
        // The ad model's position is used as the download id for the lookup.
        DownloadInfo info = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(adModel.getPosition());
        if (info == null) {
            return;
        }
        deleteFile(info);
    }

    @WorkerThread
     public static void deleteFile(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // Deletion is opt-in per download: a setting of 0, or an absent key, keeps the file.
        if (DownloadSetting.obtain(info.getId()).optInt(StringLookup.lookup("", ""), 0) == 0) {
            return;
        }

        try {
            String filePath = info.getSavePath() + File.separator + info.getName();
            if(TextUtils.isEmpty(filePath)){
                return;
            }

            File file = new File(filePath);

            // Only a regular file is removed; a directory at that path is left.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
