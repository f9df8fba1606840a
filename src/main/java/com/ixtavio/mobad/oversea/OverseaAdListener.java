/*
 * Turns a BaseAd timeout into an event on an EventLogger, posted through AdTaskExecutor. cancel
 * sets a flag that the posted task checks only when it runs. A cancel that lands before the task
 * executes therefore suppresses the event, even after the timeout has fired.
 */
package com.ixtavio.mobad.oversea;

import app.strings.StringLookup;

import com.ixtavio.mobad.ad.event.BaseAd;
import com.ixtavio.mobad.ad.event.EventLogger;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.TimeoutConfig;
import com.ixtavio.mobad.service.AdTaskExecutor;

public class OverseaAdListener implements BaseAd {
    private EventLogger listener;
    private boolean cancelled = false;

    public OverseaAdListener(final EventLogger listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onTimeout(TimeoutConfig config) {
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) return;
                if (listener != null) {
                    // The TimeoutConfig is not read; every event carries code 10004.
                    listener.logEvent(new PageInfo2(10004, StringLookup.lookup("", "")));
                }
            }
        });
    }
}
