// Stand-in for the ad download library's handler that hands its messages to a callback.
package com.ss.android.downloadlib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {
    private final HandlerCallback callback;

    public interface HandlerCallback {
        void handleMessage(Message message);
    }

    public MainThreadHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        if (callback != null) {
            callback.handleMessage(message);
        }
    }
}
