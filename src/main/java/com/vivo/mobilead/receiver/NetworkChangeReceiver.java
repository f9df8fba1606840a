/*
 * Reacts to broadcasts by checking connectivity through the SDK's stored context. The first time a
 * network type other than 0 is seen it resumes and then retries AdTaskManager work; every later
 * broadcast is logged and ignored.
 */
package com.vivo.mobilead.receiver;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * One-shot flag per receiver instance; once set it is never cleared.
     */
    private boolean handled = false;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (this.handled) {
            Logger2.warn(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        // Uses the SDK's context, not the one passed to onReceive.
        int networkType = NetworkUtils.getNetworkType(AdSdkManager.getInstance().getContext());
        if (networkType != 0) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            this.handled = true;
            AdTaskManager.getInstance().resume();
            AdTaskManager.getInstance().retry();
        }
    }
}
