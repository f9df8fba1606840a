// Stand-in for the Baidu location SDK's Wi-Fi state under the engine's name: WifiScanner's connection and scan.
package com.baidu.location.c;

import com.baidu.location.wifi.WifiScanSnapshot;
import com.baidu.location.wifi.WifiScanner;

public final class i {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    /** Whether the device is on Wi-Fi. */
    public boolean i() {
        return WifiScanner.getInstance().isWifiConnected();
    }

    public WifiScanSnapshot n() {
        return WifiScanner.getInstance().getCurrentScan();
    }
}
