/*
 * Sends one feedback URL with retries. send reports a send statistic and then moves the work to
 * ThreadUtils, where doRequest calls FeedbackHttp. Each failure reaching it lowers the shared
 * retry counter and reissues the request until the counter hits zero. Every attempt's outcome is
 * passed to the listener and reported as a result statistic plus an ad-task event (210 for
 * success, 211 for failure), but only when the adapter has both a task and adn info. So one send
 * can deliver several onFailure calls and then an onSuccess to the same listener.
 */
package com.elravo.adn.custom.feedback;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class FeedbackSender {

    private static final String TAG = StringLookup.lookup("", "");
    private static final boolean DEBUG = true;

    private String url;
    @NonNull
    private AtomicInteger retryCount;
    private int feedbackType;

    public FeedbackSender(int retryCount, @NonNull String url, int feedbackType) {
        this.retryCount = new AtomicInteger(retryCount);
        this.url = url;
        this.feedbackType = feedbackType;
    }

    private void reportStats(@Nullable BaseAdAdapter adAdapter) {
        if (adAdapter != null && adAdapter.getAdTask() != null && adAdapter.getAdnInfo() != null) {
            WaStatsHelper.reportFeedbackSend(adAdapter.getAdTask(), adAdapter.getAdnInfo(), feedbackType, null);
        }
    }

    public void send(@Nullable final NetRequestListener listener, @Nullable BaseAdAdapter adAdapter) {
        reportStats(adAdapter);
        sendRequest(url, listener, adAdapter);
    }

    private void sendRequest(final String url, @Nullable final NetRequestListener listener, @Nullable final BaseAdAdapter adAdapter) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                doRequest(url, false, listener, adAdapter);
            }
        });
    }

    /**
     * isRetry is only logged and does not change the request.
     */
    private void doRequest(final String url, boolean isRetry, @Nullable final NetRequestListener listener, @Nullable final BaseAdAdapter adAdapter) {
        if (DEBUG) {
            LogUtil.debug(TAG, StringLookup.lookup("", "") + url);
            LogUtil.debug(TAG, StringLookup.lookup("", "") + isRetry);
        }
        FeedbackHttp.sendRequest(url, new NetRequestListener() {
            @Override
            public void onFailure(NetRequest netRequest, NetErrorException netError) {
                if (listener != null) {
                    listener.onFailure(netRequest, netError);
                }
                // retry while attempts remain
                if (retryCount.get() > 0) {
                    // With a starting count of 2: fail → 1 and retry, fail → 0 and retry, fail →
                    // logged error. That makes three attempts, three onFailure calls and three
                    // failure reports.
                    retryCount.decrementAndGet();
                    doRequest(url, true, listener, adAdapter);
                } else {
                    LogUtil.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
                }
                // The retry has already been enqueued before this attempt's failure is reported,
                // and -1 stands in when no error object was given.
                reportResult(adAdapter, false, netError != null ? netError.getErrorCode() : -1);
            }

            @Override
            public void onSuccess(NetResponse netResponse) {
                if (listener != null) {
                    listener.onSuccess(netResponse);
                }
                if (DEBUG) {
                    LogUtil.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
                }
                // On success the HTTP status code goes in the errCode slot, or -1 if there is no
                // response.
                reportResult(adAdapter, true, netResponse != null ? netResponse.getStatusCode() : -1);
            }
        });
    }

    private void reportResult(@Nullable BaseAdAdapter adAdapter, boolean isSuccess, int errCode) {
        if (adAdapter != null && adAdapter.getAdTask() != null && adAdapter.getAdnInfo() != null) {
            if (isSuccess) {
                reportEvent(adAdapter, 210, adAdapter.getAdnInfo());
            } else {
                reportEvent(adAdapter, 211, adAdapter.getAdnInfo());
            }
            WaStatsHelper.reportFeedbackResult(adAdapter.getAdTask(), adAdapter.getAdnInfo(), feedbackType, isSuccess, errCode, url);
        }
    }

    private void reportEvent(@NonNull BaseAdAdapter baseAdAdapter, int event, @NonNull AdnConfig adnConfig) {
        if (baseAdAdapter.getAdTask() != null && event >= 0) {
            // Records the event on the ad task along with the adn id string and placement id.
            baseAdAdapter.getAdTask().recordEvent(event, new String[]{adnConfig.getAdnIdString(), adnConfig.getPlacementId()});
        }
    }
}
