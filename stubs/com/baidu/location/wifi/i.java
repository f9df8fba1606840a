// Stand-in for the Baidu location SDK's Wi-Fi manager under the engine's name: WifiScanner.
package com.baidu.location.wifi;

public class i {
    private static final i INSTANCE = new i();

    public static i a() { return INSTANCE; }

    public void c() { WifiScanner.getInstance().register(); }
    public void d() { WifiScanner.getInstance().unregister(); }
}
