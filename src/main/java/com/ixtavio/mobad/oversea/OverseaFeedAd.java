/*
 * A feed ad that never shows, whatever the video-player flag. Each validate call returns true
 * immediately and later reports error 10004 from an AdTaskExecutor task.
 */
package com.ixtavio.mobad.oversea;

import app.strings.StringLookup;

import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.base.FeedAdBase;
import com.ixtavio.mobad.service.AdTaskExecutor;

public class OverseaFeedAd extends FeedAdBase {

    public OverseaFeedAd(AdEventListener listener) {
        super(listener);
    }

    @Override
    protected boolean canShow(boolean hasVideoPlayer) {
        return false;
    }

    @Override
    protected boolean validate(String token) {
        // The listener hears about the error only once the posted task runs.
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                notifyError(10004, StringLookup.lookup("", ""));
            }
        });
        return true;
    }
}
