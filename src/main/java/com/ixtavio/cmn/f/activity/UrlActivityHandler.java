/*
 * Runs inside a transient activity started through TransActivityLauncher. When that activity is
 * created, it passes the stored URL to MarketLauncher.launch and then finishes the activity,
 * whether or not the launch worked.
 */
package com.ixtavio.cmn.f.activity;

import strings.EventNames;

import android.app.Activity;
import android.os.Bundle;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.transactivity.api.TransActivityCallback;
import com.ixtavio.cmn.f.market.MarketLauncher;

public class UrlActivityHandler extends TransActivityCallback {

    private String url = "";

    public UrlActivityHandler(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(Activity instance, Bundle savedInstanceState) {
        if (instance == null) {
            return;
        }
        try {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", "") + url);
            MarketLauncher.launch(instance, url);
        } catch (Exception e) {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
        } finally {
            // This sits in finally so the host activity closes even when the launch throws.
            instance.finish();
        }
    }
}
