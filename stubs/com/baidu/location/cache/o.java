// Stand-in for the Baidu location SDK's location request handler under the engine's name: LocationHandler.
package com.baidu.location.cache;

import android.os.Message;

public class o {
    private static final o INSTANCE = new o();

    public static o c() { return INSTANCE; }

    public void b(Message msg) { LocationHandler.getInstance().processMessage(msg); }
    public void i() { LocationHandler.getInstance().flushPendingRequest(); }
    public void d() { LocationHandler.getInstance().start(); }
    public void e() { LocationHandler.getInstance().stop(); }
}
