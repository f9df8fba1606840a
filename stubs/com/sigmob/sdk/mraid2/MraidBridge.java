// Stand-in for the Sigmob SDK's mraid bridge of a page: runs its timers' callbacks on the main thread and
// passes each fired timer to the page's timer listener.
package com.sigmob.sdk.mraid2;

import android.os.Handler;
import android.os.Looper;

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
}
