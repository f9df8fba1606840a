/*
 * Deletes a download's saved file and its downloader record when a global setting equals 1.
 * Afterwards, on the main thread, it logs an event and tells the task controller for that URL to
 * go idle. The shared instance keeps one lazily created main-thread Handler across calls.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadCleaner {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static DownloadCleaner instance = null;

    public static DownloadCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadCleaner.class) {
                if (instance == null) {
                    instance = new DownloadCleaner();
                }
            }
        }
        return instance;
    }


    private Handler mainHandler = null;

    /**
     * A missing value defaults to 0, so cleaning stays off unless the setting is exactly 1.
     */
    public boolean isEnabled() {
        JSONObject settings = DownloadComponents.getGlobalSettings();
        return settings.optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    public void clearDownloadCache(Context context, final DownloadInfo downloadInfo) {
        if (!isEnabled()) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }

        // 先删除已下载的文件
        try {
            File savePathFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (savePathFile.isFile() && savePathFile.exists()) {
                // A failed delete is ignored; the downloader record is still cleared below.
                savePathFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Read before the data is cleared so the posted runnable can still find the controller by
        // URL.
        final String url = downloadInfo.getUrl();

        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String event = StringLookup.lookup("", "");
                DownloadComponents.getLogger().log(3,DownloadComponents.getContext(), null, event, null, 0);
                DownloadTaskController controller = DownloadEventRecorder.getInstance().findController(url);
                if (controller != null) {
                    controller.notifyIdle();
                }
            }
        });
    }
}
