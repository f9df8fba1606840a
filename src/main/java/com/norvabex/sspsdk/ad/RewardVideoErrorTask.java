package com.norvabex.sspsdk.ad;

import ZN6hfv.UxhSlYxRhr_2;

import com.norvabex.sspsdk.IQYNative;

/**
 * Reports a failed reward video load to the listener.
 *
 */
final class RewardVideoErrorTask implements Runnable {

    final IQYNative.RewardVideoAdListener listener;

    RewardVideoErrorTask(IQYNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError(5, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }
}
