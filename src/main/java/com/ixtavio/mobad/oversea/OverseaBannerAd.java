/*
 * A banner ad that never shows: canShow always returns false. Each validate call returns true at
 * once and reports error 10004 to the callback from an AdTaskExecutor task.
 */
package com.ixtavio.mobad.oversea;

import app.strings.StringLookup;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;
import com.ixtavio.mobad.base.BannerAdBase;
import com.ixtavio.mobad.service.AdTaskExecutor;

public class OverseaBannerAd extends BannerAdBase {

    public OverseaBannerAd(final InterstitialCallback callback) {
        super(callback);
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean validate(String token) {
        // Because the error is posted, the callback arrives after validate has already returned.
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                notifyError(10004, StringLookup.lookup("", ""));
            }
        });
        return true;
    }

}
