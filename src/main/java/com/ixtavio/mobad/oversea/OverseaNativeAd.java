/*
 * A native ad with no view: getView always returns null. Each validate call returns true and
 * reports error 10004 to the callback through an AdTaskExecutor task.
 */
package com.ixtavio.mobad.oversea;

import app.strings.StringLookup;

import android.view.View;

import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.base.NativeAdBase;
import com.ixtavio.mobad.service.AdTaskExecutor;

public class OverseaNativeAd extends NativeAdBase {

    public OverseaNativeAd(com.ixtavio.mobad.ad.config.AdCallback callback) {
        super(callback);
    }

    @Override
    protected boolean validate(String token) {
        // The error is delivered asynchronously, after validate has returned true.
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                notifyError(10004, StringLookup.lookup("", ""));
            }
        });
        return true;
    }

    @Override
    public View getView() {
        return null;
    }
}
