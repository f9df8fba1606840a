// Stand-in for the Baidu location SDK's Wi-Fi list under the engine's name: a scan snapshot and its fingerprints.
package com.baidu.location.c;

import com.baidu.location.wifi.WifiScanSnapshot;

public class h {
    private final WifiScanSnapshot snapshot;

    public h(WifiScanSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public String b() { return snapshot.buildFullFingerprint(); }
    public String c() { return snapshot.buildShortFingerprint(); }
    public String d() { return snapshot.buildLimitedFingerprint(); }
    public int a() { return snapshot.getCount(); }
    public int h() { return snapshot.getStrongestSignal(); }
    public boolean i() { return snapshot.isMatched(); }
}
