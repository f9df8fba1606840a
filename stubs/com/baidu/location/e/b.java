// Stand-in for the Baidu location SDK's client state under the engine's name: the product and key the client
// binds with, and the state string a request carries (the saved product, as LocalStateCache keeps it).
package com.baidu.location.e;

import com.baidu.location.network.LocalStateCache;

public class b {
    private static final b INSTANCE = new b();
    public static String g;
    public static String h;

    public static b a() { return INSTANCE; }

    public String a(boolean first) { return LocalStateCache.getInstance().getStateString(first); }
}
