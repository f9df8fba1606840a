/*
 * Base class for stats collection that decides when subclasses collect and when stored logs are
 * handed off for upload. Subclasses call scheduleCollect and scheduleUpload. Each one acts now
 * when its interval has passed since the last run (collection also acts when isForceCollect says
 * so); otherwise it queues one delayed message on a handler bound to the calling thread's looper.
 * Collected text goes through addData into a StatsFileManager built with the scheduler from
 * createSender, and upload asks that manager to queue its files.
 */
package com.elravo.sdk.stats.common;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;

/**
 * 统计数据收集基类，负责按间隔调度收集与上报
 */
public abstract class DataCollector {
    protected static final String TAG = "";
    /**
     * The handler dispatches on these codes, and the hasMessages checks keep at most one of each
     * queued.
     */
    private static final int MSG_COLLECT = 1001;
    private static final int MSG_UPLOAD = 1002;
    protected @NonNull
    AdContext mAdContext;
    protected @NonNull
    StatsConfig statsConfig;
    private @NonNull
    StatsFileManager dataStore;
    /**
     * Both stay 0 until the first collect or upload, and while they are 0 the schedule methods
     * wait a full interval instead of acting at once.
     */
    private long lastCollectTime;
    private long lastUploadTime;
    protected MessageHandler handler;
    protected @Nullable
    UploadScheduler sender;

    public DataCollector(@NonNull AdContext adContext, @NonNull StatsConfig config) {
        mAdContext = adContext;
        statsConfig = config;
        // createSender is invoked from this constructor, so a subclass implementation runs before
        // that subclass's own field initializers.
        dataStore = new StatsFileManager(adContext, config, createSender());
    }

    protected abstract UploadScheduler createSender();

    /**
     * Created lazily on the first scheduling call and bound to that thread's Looper, so that
     * thread must have one, and queued collects and uploads run there.
     */
    private MessageHandler getHandler() {
        if (handler == null) {
            handler = new MessageHandler();
        }
        return handler;
    }

    private void doCollect() {
        lastCollectTime = System.currentTimeMillis();
        onCollect();
    }

    protected abstract void onCollect();

    /**
     * 按间隔调度上报，超过间隔则立即上报
     */
    protected void scheduleUpload() {
        // Example: with a 30 s flush interval and the last upload 40 s ago, upload runs now; at 10
        // s ago, or before any upload, a single delayed message is queued instead.
        if (lastUploadTime > 0 && System.currentTimeMillis() - lastUploadTime > statsConfig.getFlushIntervalMillis()) {
            upload();
        } else if (!getHandler().hasMessages(MSG_UPLOAD)) {
            getHandler().sendEmptyMessageDelayed(MSG_UPLOAD, statsConfig.getFlushIntervalMillis());
        }
    }

    /**
     * 触发文件上报并记录上报时间
     */
    @CallSuper
    protected void upload() {
        LogUtil.log(StringLookup.lookup("", ""), getLogTag(), StringLookup.lookup("", ""));
        dataStore.enqueueUpload();
        lastUploadTime = System.currentTimeMillis();
    }

    /**
     * 按间隔调度收集，超过间隔或需要强制收集时立即收集
     */
    protected void scheduleCollect() {
        if ((lastCollectTime > 0 && System.currentTimeMillis() - lastCollectTime > statsConfig.getSendIntervalMillis()) || isForceCollect()) {
            // Drops a queued collect so the immediate run is not followed by a duplicate from the
            // handler.
            getHandler().removeMessages(MSG_COLLECT);
            doCollect();
        } else if (!getHandler().hasMessages(MSG_COLLECT)) {
            getHandler().sendEmptyMessageDelayed(MSG_COLLECT, statsConfig.getSendIntervalMillis());
        }
    }

    protected abstract boolean isForceCollect();

    protected boolean addData(@NonNull String body) {
        LogUtil.log(StringLookup.lookup("", ""), getLogTag(), StringLookup.lookup("", ""));
        // An empty body counts as success without touching storage; otherwise the result is
        // whatever saveLog reports.
        if (StringUtil.isEmpty(body)) {
            return true;
        }
        return dataStore.saveLog(body);
    }

    protected abstract String getLogTag();

    public abstract void flush();

    private class MessageHandler extends Handler {

        public MessageHandler() {
            super(Looper.myLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (MSG_COLLECT == what) {
                doCollect();
            } else if (MSG_UPLOAD == what) {
                upload();
            }
        }
    }
}
