// Stand-in for the Qy ad SDK's handler that passes its messages to a callback.
package com.norvabex.sspsdk.roll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class WeakHandler extends Handler {
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final Callback callback;

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
