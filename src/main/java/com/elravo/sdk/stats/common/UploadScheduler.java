/*
 * Sends stored stats files to the server in batches and holds off while the app stays in the
 * background. uploadFiles takes a batch from the pending list through filterFiles, reads each
 * file, builds and enqueues a request off-thread, and drops the batch from the pending list. The
 * network callbacks delete the batch on an accepted response and call uploadFiles again, so
 * batches chain until nothing is left or the list has expired, ending with listener.onDone(). The
 * foreground flag comes from app-state callbacks and is checked before each batch; a skipped batch
 * sets paused and resumes when the app returns to the front.
 */
package com.elravo.sdk.stats.common;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.IAppStateHelper;
import com.elravo.api.IAppStateListener;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;
import com.elravo.sdk.util.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报调度器，读取待上报文件并发送，应用进入后台一段时间后暂停发送
 */
public abstract class UploadScheduler implements IAppStateListener, NetRequestListener {
    private static final String TAG = StringLookup.lookup("", "");
    private static final String REQUEST_COUNT_KEY = StringLookup.lookup("", "");
    /**
     * APP进入后台后的文件发送延迟时间
     */
    private static final long BACKGROUND_DELAY_MS = 60 * 1000;
    protected @NonNull
    AdContext mAdContext;
    protected @NonNull
    StatsConfig statsConfig;
    /**
     * 当前正在发送文件列表
     */
    private @NonNull
    List<File> sendingFiles = new ArrayList<>();
    /**
     * 待发送文件列表
     */
    private List<File> pendingFiles;
    /**
     * 待发送文件最新时间，当文件超过一段时间不需要再发
     */
    private long lastFilesTime;
    /**
     * 当前是否在应用前台
     */
    private boolean foreground;
    /**
     * 是否因在后台而暂停发送，回到前台时继续
     */
    private boolean paused;
    private @NonNull
    StatsFileManager.UploadCallback listener;
    /**
     * Posted 60 s after the app goes to the background. It only clears the foreground flag, so a
     * request already in flight still completes and the following uploadFiles call pauses.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            foreground = false;
        }
    };
    /**
     * Posted shortly after returning to the foreground. It cancels a pending stopRunnable, so a
     * background stay under 60 s never stops sending, and restarts a round that uploadFiles
     * paused.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            ThreadUtils.removeRunnable(stopRunnable);
            foreground = true;
            if (paused) {
                paused = false;
                uploadFiles();
            }
        }
    };

    public UploadScheduler(@NonNull AdContext adContext, @NonNull StatsConfig config) {
        mAdContext = adContext;
        statsConfig = config;
        IAppStateHelper appStateHelper = AdContext.getGlobalConfig().getAppStateHelper();
        // Without an app-state helper no listener is registered here and sending starts as if the
        // app were in the foreground.
        if (appStateHelper == null) {
            foreground = true;
        } else {
            appStateHelper.registerAppStateListener(this);
            foreground = !appStateHelper.isAppSateBg();
        }
    }

    /**
     * Builds and enqueues the request on a worker thread and returns at once; when buildRequest
     * returns null, nothing is sent for this batch.
     */
    private boolean sendBatch(@NonNull final List<String> fileContentList) {
        // 异步构造并发送请求
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                final NetRequest request = buildRequest(fileContentList, mAdContext);
                if (request != null) {
                    reportCount(fileContentList.size());
                    // Stores the batch size in the request data; reportSendResult later reads an
                    // Integer from the request data and falls back to -1 when none is found.
                    request.getRequestData().put(StringLookup.lookup("", ""), fileContentList.size());
                    new ConfigRequest().newCall(request).enqueue(UploadScheduler.this);
                }
            }
        });
        return true;
    }

    private void reportCount(int size) {
        Map<String, String> reportData = new HashMap<String, String>();
        reportData.put(StringLookup.lookup("", ""), String.valueOf(size));
        reportData.put(StringLookup.lookup("", ""), getCacheKey());
        mAdContext.getStatsReporter().report(StringLookup.lookup("", ""), StringLookup.lookup("", ""), reportData);
    }

    /**
     * Precondition: setPendingFiles and setListener must have been called first, because
     * pendingFiles and listener are used without null checks. Each call handles one batch, and the
     * next batch is started from onResponse or onFailure.
     */
    public void uploadFiles() {
        // Expiry is measured from the last setPendingFiles call. With a 10 min cleanup interval, a
        // round still running 11 min later ends here and leaves the remaining files on disk.
        if (pendingFiles.size() <= 0 || (lastFilesTime > 0 && System.currentTimeMillis() - lastFilesTime > statsConfig.getCleanupIntervalMillis())) {
            // 没有待发送文件或文件已过期，结束本轮上报
            listener.onDone();
            return;
        }
        // 开始上传文件
        sendingFiles.clear();
        sendingFiles = filterFiles(pendingFiles);
        if (sendingFiles.size() <= 0) {
            listener.onDone();
            return;
        }
        // 后台不发送上报，就返回
        if (!foreground) {
            paused = true;
            RunLog.e(TAG, StringLookup.lookup("", ""));
            return;
        }
        RunLog.i(TAG, StringLookup.lookup("", "") + Thread.currentThread().getName());
        LogUtil.log(StringLookup.lookup("", ""), getLogTag(), StringLookup.lookup("", ""), StringLookup.lookup("", "") + sendingFiles.size());
        // 读取文件内容
        List<String> fileContentList = new ArrayList<String>();
        for (File file : sendingFiles) {
            String content = FileUtil2.readFile(file);
            // Empty or unreadable files are left out of the request. They are still removed from
            // the pending list, and on success they are deleted with the rest of sendingFiles.
            if (StringUtil.isNotEmpty(content)) {
                fileContentList.add(content);
            }
        }
        boolean sent = sendBatch(fileContentList);
        for (File file : sendingFiles) {
            LogUtil.log(StringLookup.lookup("", ""), getLogTag(), StringLookup.lookup("", ""), StringLookup.lookup("", "") + file.getPath());
            // Files leave the pending list as soon as the batch is dispatched, whether or not the
            // send later succeeds, so a failed batch is not retried in this round.
            pendingFiles.remove(file);
        }
        if (!sent) {
            uploadFiles();
        }
    }

    protected abstract String getLogTag();

    @Nullable
    protected abstract NetRequest buildRequest(@NonNull List<String> fileList, @NonNull AdContext adContext);

    protected abstract List<File> filterFiles(@NonNull List<File> filesList);

    protected abstract boolean checkResponse(@NonNull NetResponse response);

    @NonNull
    public String getCacheKey() {
        return statsConfig.getDirName();
    }

    public void setPendingFiles(@NonNull List<File> files) {
        pendingFiles = files;
        lastFilesTime = System.currentTimeMillis();
    }

    @Override
    public void onForegroundStateChanged(boolean isForeground) {
        // Going to the background only arms a 60 s timer, which startRunnable cancels if the app
        // returns within that window. Each runnable is removed before it is reposted, so repeated
        // events leave one of each queued.
        if (!isForeground) {
            RunLog.d(TAG, StringLookup.lookup("", ""));
            ThreadUtils.removeRunnable(stopRunnable);
            // 1分钟之后停止数据发送；
            ThreadUtils.postDelayed(4, stopRunnable, BACKGROUND_DELAY_MS);
        } else {
            ThreadUtils.removeRunnable(startRunnable);
            ThreadUtils.postDelayed(4, startRunnable, 100);
        }
    }

    public void setListener(@NonNull StatsFileManager.UploadCallback listener2) {
        listener = listener2;
    }

    @Override
    public void onFailure(NetRequest netRequest, NetErrorException e) {
        // 网络错误时不删除文件
        LogUtil.log(StringLookup.lookup("", ""), getLogTag(), StringLookup.lookup("", ""));
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                reportSendResult(-1, netRequest);
                uploadFiles();
            }
        });
    }

    @Override
    public void onResponse(NetResponse response) {
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                // Only a response that checkResponse accepts deletes the batch files; otherwise
                // they stay on disk for a later round. Either way, the next batch is started.
                boolean succ = checkResponse(response);
                if (succ) {
                    for (File file : sendingFiles) {
                        FileUtil2.deleteFile(file);
                    }
                }
                LogUtil.log(StringLookup.lookup("", ""), getLogTag(), StringLookup.lookup("", ""), StringLookup.lookup("", "") + succ);
                reportSendResult(response.getResponseCode(), response.getRequest());
                uploadFiles();
            }
        });
    }

    private void reportSendResult(int httpCode, @NonNull NetRequest request) {
        // The count stays -1 when the request has no data or the stored value is not an Integer.
        int reqCount = -1;
        if (request.getRequestData() != null) {
            Object count = request.getRequestData().get(REQUEST_COUNT_KEY);
            if (count instanceof Integer) {
                reqCount = (int) count;
            }
        }
        Map<String, String> reportData = new HashMap<String, String>();
        reportData.put(StringLookup.lookup("", ""), String.valueOf(httpCode));
        reportData.put(StringLookup.lookup("", ""), String.valueOf(reqCount));
        reportData.put(StringLookup.lookup("", ""), getCacheKey());
        mAdContext.getStatsReporter().report(StringLookup.lookup("", ""), StringLookup.lookup("", ""), reportData);
    }
}
