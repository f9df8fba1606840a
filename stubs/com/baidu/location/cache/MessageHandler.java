// Stand-in for the Baidu location SDK's handler of the navigation dispatcher under its readable name: the engine's
// own handler body (com.baidu.location.b.y) handles each message.
package com.baidu.location.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
    private final Handler body;

    MessageHandler(NavMessageDispatcher dispatcher, Looper looper) {
        super(looper);
        this.body = com.baidu.location.b.x.body(this, looper);
    }

    @Override
    public void handleMessage(Message msg) {
        body.handleMessage(msg);
    }
}
