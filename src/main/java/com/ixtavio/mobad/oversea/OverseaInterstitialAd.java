/*
 * An interstitial that refuses every activity in canShow. Each validate call returns true and
 * hands error 10004 to the listener on an AdTaskExecutor task.
 */
package com.ixtavio.mobad.oversea;

import app.strings.StringLookup;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.base.InterstitialAdBase;
import com.ixtavio.mobad.service.AdTaskExecutor;

public class OverseaInterstitialAd extends InterstitialAdBase {

    public OverseaInterstitialAd(final InterstitialAdListener listener) {
        super(listener);
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean validate(String token) {
        // Posting keeps the error callback from firing inside validate itself, so the caller sees
        // true first.
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                notifyError(10004, StringLookup.lookup("", ""));
            }
        });
        return true;
    }
}
