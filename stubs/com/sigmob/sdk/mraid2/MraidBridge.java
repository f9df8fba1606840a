// Stand-in for the Sigmob SDK's mraid bridge of a page: runs its timers' callbacks on the main thread and
// passes each fired timer to the page's timer listener; it keeps the page's state (viewable, size, page) that the
// page's script would read.
package com.sigmob.sdk.mraid2;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.sdk.base.common.AdSize;

public class MraidBridge extends MraidController {
    public interface TimerListener {
        void onTimer(String tag);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerListener timerListener;

    public Handler getHandler() {
        return handler;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public void fireTimer(String tag) {
        if (timerListener != null) {
            timerListener.onTimer(tag);
        }
    }

    private MraidAdContainer.WebChromeListener webChromeListener;
    private boolean viewable;
    private AdSize adSize;
    private int currentPage;
    private int maxPage;
    private int orientationChanges;

    public void setWebChromeListener(MraidAdContainer.WebChromeListener listener) {
        this.webChromeListener = listener;
    }

    public void setViewable(boolean viewable) {
        this.viewable = viewable;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void notifyPageChanged(int currentPage, int maxPage) {
        this.currentPage = currentPage;
        this.maxPage = maxPage;
    }

    /** An event for the page's script; the plain ad serves no script, so it is logged. */
    public void sendEvent(String event, org.json.JSONObject params) {
        com.obbezo.sdk.logger.SigmobLog.d("mraid event " + event + " " + params);
    }

    public void sendResult(String callbackId, String error) {
        com.obbezo.sdk.logger.SigmobLog.d("mraid result " + callbackId + " " + error);
    }

    public void notifyOrientationChanged() {
        orientationChanges++;
    }
}
