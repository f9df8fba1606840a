/*
 * Loads one native ad against a deadline. startLoading arms a timeout and requests ads, and
 * onResponse loads the first item's content through NativeImageAd. Whichever of success, content
 * failure, request failure or timeout comes first is posted to the main handler, and the responded
 * flag turns every later outcome into a no-op.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.strings.StringLookup;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.cache3.AdPreloader;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loader that delivers the first ad of a response once its content is ready, or fails
 * after a timeout.
 */
final class NativeAdPreloader extends NativeAdLoader2 {
    private final Handler handler = new Handler(ThreadManager.getMainLooper());
    /**
     * Set by the first outcome; compareAndSet lets only one of the timeout, success and failure
     * paths notify the listener.
     */
    private final AtomicBoolean responded = new AtomicBoolean(false);

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Code 11 marks a timeout, which onFailure excludes from starting a new preload.
            onFailure(11, StringLookup.lookup("", ""));
        }
    };

    NativeAdPreloader(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener2) {
        super(context, adSlot, listener2);
    }

    void startLoading() {
        // Wait at least 1380 ms before reporting a timeout.
        int duration = Math.max(mAdSlot.getTimeOut(), 1380);
        // For example, a slot timeout of 500 gives 1380 and one of 3000 gives 3000. The task is
        // not removed after success; when it fires later, onFailure finds responded already set
        // and does nothing.
        handler.postDelayed(timeoutTask, duration);
        new AdPreloader().load(mAdSlot, 100, this);
    }

    @Override
    public void onResponse(@NonNull AdSlot3 data) {
        List<AdInfo2> items = data.getFallbackItems();
        if (items == null) {
            return;
        }

        AdInfo2 info2 = items.get(0);
        final NativeImageAd nativeAd = new NativeImageAd(mContext, mAdSlot, info2);
        nativeAd.load(new NativeImageAd.LoadCallback() {
            public void onLoaded() {
                if (responded.compareAndSet(false, true)) {
                    List<IQyNativeAd> nativeAds = new ArrayList<>();
                    nativeAds.add(nativeAd);
                    if (mListener != null) {
                        mMainHandler.post(new ResultNotifier(NativeAdPreloader.this, nativeAds));
                    }
                }
            }

            public void onFailed(String reason) {
                // Content load failures are reported as code 9.
                onFailure(9, reason);
            }
        });
    }

    @Override
    public void onFailure(int errorCode, @NonNull String reason) {
        if (responded.compareAndSet(false, true)) {
            if (mListener != null) {
                mMainHandler.post(new FailureNotifier(this, errorCode, reason));
            }
            // After a request or content failure, but not after a timeout, a fresh preload starts
            // when the slot supports pre-requests.
            if (errorCode != 11 && mAdSlot.isSupportPreRequest()) {
                AdPreloader.preload(mAdSlot, 100);
            }
        }
    }
}
