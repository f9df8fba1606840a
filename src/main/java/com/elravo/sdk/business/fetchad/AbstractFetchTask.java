/*
 * Base class for one ad fetch run on an AdTask. It holds the task and a result callback that
 * subclasses complete through finishWithAds or finishWithError. Subclasses start work in execute
 * and normally call scheduleTimeout. If the task does not finish before the posted timeoutTask
 * fires, onTimeout ends it with AdError.TIMEOUT. Each finish path cancels the timer, calls the
 * listener and then clears it, and asks PendingTaskFlusher to flush the task in the background.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.api.NoahNodeService;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;
import com.elravo.sdk.service.PendingTaskFlusher;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.List;

import org.json.JSONArray;

public abstract class AbstractFetchTask implements NoahNodeService.IServiceObserver, FetchAdRequest {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI  = 2;

    public static final String TAG          = StringLookup.decrypt("", "");
    public static final String REQUEST_KEY  = StringLookup.decrypt("", "");
    public static final String PRIORITY     = StringLookup.decrypt("", "");
    public static final String TIMEOUT_KEY  = StringLookup.decrypt("", "");

    /**
     * Volatile so that a flag set when timeoutTask runs is seen by any thread that later calls
     * isTimedOut.
     */
    protected volatile boolean timedOut;

    @Nullable
    protected       List<AdFetchNode> pendingAds;
    @NonNull
    protected       AdTask            mAdTask;
    @Nullable
    protected       FetchCallback     listener;

    public AbstractFetchTask(@NonNull AdTask adTask, @Nullable FetchCallback listener) {
        this.mAdTask = adTask;
        this.listener = listener;
    }

    public abstract void execute();

    protected final void finishWithAds(@Nullable List<BaseAdAdapter> ads) {
        cancelTimeout();
        if (listener != null) {
            listener.onAdsLoaded(mAdTask, ads);
        }
        // Clearing the listener makes the callback fire at most once, for example when a timeout
        // arrives after ads were already delivered.
        listener = null;

        PendingTaskFlusher.flushInBackground(mAdTask);
    }

    protected final void finishWithError(@NonNull AdError error) {
        cancelTimeout();
        if (listener != null) {
            listener.onLoadError(mAdTask, error);
        }
        listener = null;

        PendingTaskFlusher.flushInBackground(mAdTask);
    }

    protected Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            onTimeout();
        }
    };

    @Override
    public void abortNodeImmediately() {

    }
    /**
     * Returns 10015 when there are no valid requests, 10016 when the slot's media count is zero or
     * less, 10017 when AdConstants.isMatched rejects the caller type for that count, and 200
     * otherwise.
     */
    protected int checkRequestValid(JSONArray validRequest, ServerConfig serverConfig) {
        int requestValid;
        if (validRequest != null && validRequest.length() > 0) {
            LogUtil.log(StringLookup.decrypt("", ""),
                    mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + validRequest.length());
            int mediaCount = serverConfig.getMediaCount(mAdTask.getSlotKey());
            String message;
            if (mediaCount <= 0) {
                message = StringLookup.decrypt("", "") + mediaCount;
                LogUtil.log(StringLookup.decrypt("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, StringLookup.decrypt("", ""), message);
                requestValid = 10016;
            } else if (!AdConstants.isMatched(mAdTask.getAdCallerType(), mediaCount)) {
                String tag = StringLookup.decrypt("", "");
                LogUtil.log(StringLookup.decrypt("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, tag,
                        StringLookup.decrypt("", "") + mAdTask.getAdCallerType(),
                        StringLookup.decrypt("", "") + mediaCount);
                requestValid = 10017;
            } else {
                requestValid = 200;
            }
        } else {
            requestValid = 10015;
        }
        return requestValid;
    }

    protected void scheduleTimeout() {
        // The task's overall budget, measured against uptime since the task started, so time spent
        // before this fetch reduces what is left.
        long timeoutMs = mAdTask.getRequestInfo().sdkTaskTimeOut;
        long defaultTimeout = 60000;
        long fetchTimeout = mAdTask.getAdContext().getSdkConfig().getSlotLong(mAdTask.getSlotKey(), StringLookup.decrypt("", ""), defaultTimeout);
        long alreadyUpTime = SystemClock.uptimeMillis() - mAdTask.getStartUptime();
        // Clamps a start time reported in the future to zero elapsed time.
        if (alreadyUpTime <= 0) {
            alreadyUpTime = 0;
        }
        long left = timeoutMs - alreadyUpTime;
        String slotKey = mAdTask.getSlotKey();
        String key = StringLookup.decrypt("", "");
        int topTimeoutPercent = mAdTask.getAdContext().getSdkConfig().getInt(slotKey, key, 96);
        // With time left on the task, wait only the configured percentage of it.
        if (left > 0) {
            fetchTimeout = topTimeoutPercent * left / 100;
        }
        String alreadyMsg = StringLookup.decrypt("", "");
        String timeLeft = StringLookup.decrypt("", "");
        String fetchWaitTime = StringLookup.decrypt("", "");
        LogUtil.log(alreadyMsg, mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG,
                timeLeft + alreadyUpTime + fetchWaitTime + fetchTimeout + StringLookup.decrypt("", "") + topTimeoutPercent);
        // The delayed post targets the same Runnable instance that cancelTimeout removes, so both
        // must use timeoutTask.
        ThreadUtils.postDelayed(2, this.timeoutTask, fetchTimeout);
    }

    protected void cancelTimeout() {
        ThreadUtils.removeRunnable(this.timeoutTask);
    }

    protected void onTimeout() {
        // Sets timedOut before finishing, so subclass code can detect late results through
        // isTimedOut.
        finishWithError(AdError.TIMEOUT);
        mAdTask.dispatchTaskEvent(StringLookup.decrypt("", ""), null);
    }

    protected boolean isTimedOut() {
        return timedOut;
    }
}
