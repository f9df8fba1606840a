// Stand-in for the Baidu location SDK's offline fix cache under the engine's name: LocationCache.
package com.baidu.location.cache;

public class u {
    private static final u INSTANCE = new u();

    public static u a() { return INSTANCE; }

    public void d() { LocationCache.getInstance().stop(); }
}
