// Stand-in for the MobAd SDK's request of an interstitial video ad: its page and its listener.
package com.ixtavio.mobad.loader.request;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;

public class SplashRequest extends AdRequest {
    public final Activity activity;
    public final InterstitialCallback listener;

    public SplashRequest(Activity activity, String positionId, int timeout, InterstitialCallback listener) {
        super(positionId, timeout);
        this.activity = activity;
        this.listener = listener;
    }
}
