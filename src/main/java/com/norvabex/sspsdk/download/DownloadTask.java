/*
 * Downloads the file for one ad record into the download directory, resumes it across sessions
 * through the AdRecordDao record, and reports progress to a DownloadListener2 through tasks posted
 * on the default thread pool. attach must run first: it restores totals and state from a stored
 * record and a partial file. remove either deletes a finished file or, when no run is active,
 * schedules runDownload. runDownload fetches the content length, starts a DownloadThread, then
 * polls once a second, acting on requestedState set by requestPause and requestStop, until the
 * thread ends. At the end it either reads the file as an APK or calls fail. In state, 1 means
 * running, 2 paused, 3 stopped or failed and 5 finished; the info's play state uses 6 for failure.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.HttpConnector;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

class DownloadTask {
    PlayStatistics info;
    DownloadListener2 listener;

    private AdRecordDao infoStore;
    private File downloadDir;
    private DownloadThread thread;           // download thread
    private File targetFile;        // local file to download
    /**
     * The state the loop has actually reached; remove reads it to decide whether to start a run,
     * and notifyProgress posts only while it is 1.
     */
    private int state = 0;               // current state
    /**
     * Written by requestPause and requestStop from callers and read by the watch loop on each
     * one-second pass; runDownload sets it to 1 on entry.
     */
    private int requestedState = 0;      // desired state
    private Context context;

    /**
     * downloadedBytes grows through addDownloaded; lastBytes holds its value from the previous
     * poll and is used to compute the speed.
     */
    private long downloadedBytes = 0;
    private long lastBytes = 0;
    private long totalBytes = 0;

    DownloadTask(Context context) {
        this.context = context;
        this.downloadDir = WebViewUtils.getDownloadDir(context);
        this.infoStore = AdRecordDao.getInstance(context);
    }

    /**
     * Without a stored record or a download directory the info is marked new (play state 0). With
     * a record but no file on disk, the stale record is deleted and the download starts from zero.
     */
    void attach(@NonNull PlayStatistics info, @NonNull DownloadListener2 listener) {
        this.info = info;
        this.listener = listener;
        PlayStatistics record = infoStore.queryByKey(info.getCacheKey());
        if (record == null) {
            this.info.setPlayState(0);
            return;
        }
        if (downloadDir == null) {
            this.info.setPlayState(0);
            return;
        }
        // The file name comes from the record's cache key, so the same key maps to the same
        // partial file across sessions.
        targetFile = new File(downloadDir, record.buildCacheKey());
        if (targetFile.exists()) {
            downloadedBytes = targetFile.length();
            totalBytes = record.getTotalDuration();
            // Only a completed record sets state to 5; a paused or interrupted record leaves state
            // 0, so remove can start the run again.
            if (record.getPlayState() == 5)
                state = 5;
            long tt = totalBytes;
            long td = downloadedBytes;
            if (listener != null && this.info != null) {
                // The listener receives the restored total and downloaded byte counts
                // asynchronously on the pool.
                final Runnable command = new StartTask(this, tt, td);
                ThreadManager.getDefaultPool().execute(command);
            }
            // 恢复旧数据
            this.info.setUrl(record.getUrl());
            this.info.setPlayState(record.getPlayState());
            this.info.setUuid(record.buildCacheKey());
            this.info.setTotalDuration(record.getTotalDuration());
            this.info.setPlayedDuration(record.getPlayedDuration());
            this.info.setErrorCount(record.getErrorCount());
            // Persists the restored values, including the uuid taken from the record's cache key.
            infoStore.update(this.info);
        } else {
            infoStore.delete(info.getCacheKey());
            this.info.setPlayState(0);
        }
    }

    void requestPause() {
        requestedState = 2;
    }

    void remove() {
        boolean exists = false;
        // A finished file is deleted and nothing else happens; no new run is started.
        if (state == 5 && targetFile != null && targetFile.exists()) {
            WebViewUtils.removeFile(targetFile.getAbsolutePath());
            exists = true;
        }
        if (exists) {
            return;
        }

        // A run already in progress is left alone, so repeated calls never start a second watch
        // loop.
        if (state == 1) {
            return;
        }

        // Without a download directory the listener is told about the failure and nothing is
        // scheduled.
        if (downloadDir == null) {
            if (listener != null && info != null) {
                final Runnable command = new FailTask(this);
                ThreadManager.getDefaultPool().execute(command);
            }
            return;
        }

        Runnable command = new Runnable() {
            @Override
            public void run() {
                runDownload(DownloadTask.this);
            }
        };
        ThreadManager.getDefaultPool().execute(command);
    }

    void requestStop() {
        requestedState = 3;
    }

    int getProgress() {
        int progress = 0;
        // Integer percent, truncated: 512 of 2048 bytes gives 51200 / 2048 = 25. An unknown total
        // gives 0.
        if (totalBytes > 0) {
            progress = (int) (downloadedBytes * 100 / totalBytes);
        }
        return progress;
    }

    int getState() {
        return state;
    }

    /**
     * Returns the length from a 2xx response, or 0 on a null connection, any other status or any
     * exception. On API levels below N the header is parsed by hand, so a missing header throws
     * and is caught, giving 0. Callers treat 0 or less as failure.
     */
    private static long fetchContentLength(String urlString) {
        long length = 0;
        String ua = StringLookup.lookup("", "");
        try {
            HttpURLConnection conn = HttpConnector.openWithRedirects(urlString, ua, 5000, null);
            int responseCode = -1;
            if (conn != null) {
                responseCode = conn.getResponseCode();
            }
            if (responseCode >= 200 && responseCode < 300) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    length = conn.getContentLengthLong();
                } else {
                    length = Long.parseLong(conn.getHeaderField(StringLookup.lookup("", "")));
                }
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return length;
    }

    // download loop
    static void runDownload(DownloadTask that) {
        // Sets the running request so the watch loop starts in its running branch; any pause or
        // stop requested before this point is cleared.
        that.requestedState = 1;
        // A directory that is missing and cannot be created fails the task at once.
        if (!that.downloadDir.exists() && !that.downloadDir.mkdirs()) {
            that.fail();
            return;
        }
        that.targetFile = new File(that.downloadDir, that.info.buildCacheKey());
        that.info.getPlayState();
        StringLookup.lookup("", "");
        that.targetFile.getPath();
        // first start
        if (that.info.getPlayState() == 0) {
            if (that.targetFile.exists()) { // remove exists file
                that.targetFile.delete();
            }
            // 开始下载重置
            that.downloadedBytes = 0;
            // The length must be positive or the task fails. It is stored as the info's total
            // duration, which attach later reads back as totalBytes.
            long contentLength = fetchContentLength(that.info.getUrl());
            that.totalBytes = contentLength;
            if (contentLength <= 0) {
                that.fail();
                return;
            }
            that.info.setTotalDuration(contentLength);

            Map<ParamKey, Object> extras = new HashMap<>();
            extras.put(ParamKey.COUNT, that.info.getErrorCount());
            // Only a fresh start inserts the record and reports the start event, with the error
            // count as COUNT.
            that.infoStore.insert(that.info);
            AdEventReporter.getInstance().report(that.info.getCacheKey(), that.info.getContentType(), EventType.DOWNLOAD_START, extras);
        } else if (!that.targetFile.exists()) {// abnormal try again
            that.info.getPlayState();
            // 重置到开始
            that.downloadedBytes = 0;
            // A total already restored by attach is reused, and the server is asked again only
            // when it is unknown.
            if (that.totalBytes <= 0) {
                long length = fetchContentLength(that.info.getUrl());
                that.totalBytes = length;
                if (length <= 0) {
                    that.fail();
                    return;
                }
                that.info.setTotalDuration(that.totalBytes);
            }

            // Play state goes back to 0 so the stored record matches a restart from byte zero.
            that.info.setPlayState(0);
            that.infoStore.update(that.info);
        }

        long tt = that.totalBytes;
        long td = that.downloadedBytes;
        if (that.listener != null && that.info != null) {
            final Runnable command = new StartTask(that, tt, td);
            ThreadManager.getDefaultPool().execute(command);
        }

        // State becomes 1 before the loop, so notifyProgress emits updates and remove refuses to
        // start a second run.
        that.state = 1;
        that.info.setPlayState(1);

        try {
            // run thread
            if (that.downloadedBytes < that.totalBytes) {
                that.thread = new DownloadThread(that, that.info.getUrl(), that.targetFile, that.totalBytes, that.downloadedBytes);
                that.thread.setPriority(Thread.NORM_PRIORITY + 2);
                that.thread.start();
            } else {
                that.thread = null;
            }

            // watch task state
            that.lastBytes = that.downloadedBytes;
            boolean readOnly = true;
            // Each pass first applies requestedState, then checks the thread, then publishes
            // progress and sleeps one second.
            while (readOnly) {
                // State Transition Conditions
                if (that.requestedState == 1) {
                    that.state = 1;
                } else if (that.requestedState == 2) {
                    // Pause returns without calling fail, so the partial file and record stay for
                    // a later resume.
                    that.applyPause();
                    return;
                } else if (that.requestedState == 3) {
                    // Stop deletes the record and the partial file and returns without any
                    // listener callback.
                    that.state = 3;
                    // 下载为取消的情况直接remove数据和文件
                    that.infoStore.delete(that.info.getCacheKey());
                    that.targetFile.delete();
                    return;
                } else if (that.requestedState == 4) {
                    // close loop leave
                    if (that.state != 3) {
                        // Request 4 cancels a live thread, marks the task stopped and posts a
                        // StopTask; with no thread it just leaves the loop.
                        if (that.thread != null) {
                            that.thread.cancel();
                            that.state = 3;
                            that.notifyProgress(0, 0, 0);
                            if (that.listener != null) {
                                final Runnable command = new StopTask(that);
                                ThreadManager.getDefaultPool().execute(command);
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                long tickCount = System.currentTimeMillis();
                // The loop ends only when there is no thread or the thread reports it is finished.
                if (that.thread == null || that.thread.isFinished()) {
                    readOnly = false;
                } else if (that.thread.getOffset() == -1L || that.thread.isCancelled()) {
                    // restart
                    that.thread = new DownloadThread(that, that.info.getUrl(), that.targetFile, that.totalBytes, that.downloadedBytes);
                    that.thread.setPriority(7);
                    that.thread.start();
                }
                long td1 = that.downloadedBytes;
                float progress = ProgressCalculator.calculate(td1, that.totalBytes);
                // Elapsed milliseconds since tickCount was taken at the top of this pass; when it
                // is 0 the speed stays 0.
                tickCount = System.currentTimeMillis() - tickCount;
                float speed = 0;
                if (tickCount > 0) {
                    long deltaBytes = that.downloadedBytes - that.lastBytes;
                    speed = deltaBytes / (tickCount / 1000f);
                    // Bytes per second become KB per second truncated to one decimal. For example,
                    // 2048 bytes in 2 ms gives 1024000 B/s, and 1024000 / 1024 = 1000.0.
                    speed = (int) (speed / 1024 * 10f) / 10f;
                }
                that.notifyProgress(td1, progress, speed);
                that.lastBytes = that.downloadedBytes;
                Thread.sleep(1000L);
            }
            // finished
            that.notifyProgress(that.downloadedBytes, 100f, 0f);
            // Only an exact byte match counts as complete; a shorter or longer file is failed,
            // which deletes it.
            if (that.downloadedBytes == that.totalBytes) {
                that.state = 5;
                that.requestedState = 5;
                that.onApkDownloaded(that.targetFile.getAbsolutePath());
                that.targetFile.length();
            } else {
                // 下载异常
                that.fail();
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            that.fail();
        }
    }

    /**
     * Adds a chunk's byte count to downloadedBytes under the task's lock, so concurrent increments
     * are not lost.
     */
    protected synchronized void addDownloaded(long value) {
        downloadedBytes += value;
    }

    // 下载完回调
    private void onApkDownloaded(String apkPath) {
        Context context = this.context;
        String token = null;
        try {
            // Reads the package name from the downloaded archive; a file that cannot be parsed
            // gives no name, and the task fails, deleting the file and the record.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                token = packageInfo.packageName;
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        if (TextUtils.isEmpty(token)) {
            fail();
            return;
        }
        // The install-start event is sent only the first time the record reaches 5. The parsed
        // package name is added only when it differs from the stored token.
        if (info.getPlayState() != 5) {
            Map<ParamKey, Object> extras = new HashMap<>(8);
            if (!TextUtils.equals(token, info.getToken())) {
                extras.put(ParamKey.PACKAGE_NAME, token);
            }
            extras.put(ParamKey.COUNT, info.getErrorCount());
            AdEventReporter.getInstance().report(info.getCacheKey(), info.getContentType(), EventType.INSTALL_START, extras);
        }
        info.setPlayState(5);
        info.setToken(token);
        infoStore.update(info);

        if (listener != null && info != null) {
            final Runnable command = new ApkDownloadedTask(this, apkPath);
            ThreadManager.getDefaultPool().execute(command);
        }
        // The downloaded file is removed right after the completion callback is posted.
        WebViewUtils.removeFile(apkPath);
    }

    /**
     * Resets the byte count and deletes both the file and the record, so the next attach finds no
     * record and starts from zero. Play state 6 marks the info as failed.
     */
    private void fail() {
        state = 3;
        info.setPlayState(6);
        downloadedBytes = 0;
        if (targetFile != null) {
            targetFile.delete();
        }
        infoStore.delete(info.getCacheKey());

        if (listener != null && info != null) {
            final Runnable command = new FailTask(this);
            ThreadManager.getDefaultPool().execute(command);
        }
    }

    private void applyPause() {
        // Does nothing when the task is already paused or has no thread. Otherwise it cancels the
        // thread and persists play state 2, so attach can resume later.
        if (state == 2) {
            return;
        }
        if (thread == null) {
            return;
        }
        thread.cancel();
        state = 2;
        info.setPlayState(2);
        infoStore.update(info);
        // notify
        notifyProgress(downloadedBytes, ProgressCalculator.calculate(downloadedBytes, totalBytes), 0);
        float progress = ProgressCalculator.calculate(downloadedBytes, totalBytes);
        if (listener != null && info != null) {
            // The pause progress reaches the listener through a ProgressTask.
            final Runnable command = new ProgressTask(this, progress);
            ThreadManager.getDefaultPool().execute(command);
        }
    }

    private void notifyProgress(final long downloaded, final float progress, final float speed) {
        // Posts only while state is 1, so calls made after a pause, stop or failure send nothing.
        if (listener != null && info != null && state == 1) {
            final Runnable command = new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(info.getCacheKey(), downloaded, progress, speed);
                }
            };
            ThreadManager.getDefaultPool().execute(command);
        }
    }

}
