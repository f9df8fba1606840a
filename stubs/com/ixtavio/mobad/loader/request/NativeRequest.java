// Stand-in for the MobAd SDK's request of an interstitial ad: its page and its listener.
package com.ixtavio.mobad.loader.request;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

public class NativeRequest extends AdRequest {
    public final Activity activity;
    public final InterstitialAdListener listener;

    public NativeRequest(Activity activity, String positionId, int timeout, InterstitialAdListener listener) {
        super(positionId, timeout);
        this.activity = activity;
        this.listener = listener;
    }
}
