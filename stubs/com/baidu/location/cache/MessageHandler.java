// Stand-in for the Baidu location SDK's handler of the navigation dispatcher: a new fix (message 1) goes to the
// offline cache; the GNSS messages, ticks and state changes need the engine and are dropped.
package com.baidu.location.cache;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
    private final NavMessageDispatcher dispatcher;

    MessageHandler(NavMessageDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        Bundle data = msg.getData();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof Location) {
                LocationCache.getInstance().onLocationChanged((Location) value);
            }
        }
    }
}
