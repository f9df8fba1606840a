// Stand-in for the Baidu location SDK's client registry under the engine's name: ClientManager.
package com.baidu.location.b;

import android.os.Message;

import com.baidu.location.cache.ClientManager;

public class b {
    private static final b INSTANCE = new b();

    public static b a() { return INSTANCE; }

    public void a(Message msg) { ClientManager.getInstance().registerClient(msg); }
    public void b(Message msg) { ClientManager.getInstance().unregisterClient(msg); }
    public void c(Message msg) { ClientManager.getInstance().updateClientOptions(msg); }
    /** The network came or went; nothing waits on it without the engine's network locator. */
    public void a(boolean networkAvailable) { }
    public void b() { ClientManager.getInstance().clearClients(); }
    public String c() { return ClientManager.getInstance().getClientInfo(); }
}
