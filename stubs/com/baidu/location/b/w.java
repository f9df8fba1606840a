// Stand-in for the Baidu location SDK's offline record files under the engine's name: LocationCache3.
package com.baidu.location.b;

import android.location.Location;

import com.baidu.location.cache.LocationCache3;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.WifiScanSnapshot;

class w {
    private static final w INSTANCE = new w();

    static w a() { return INSTANCE; }

    static void a(CellInfo cell, WifiScanSnapshot wifi, Location location, String extra) {
        LocationCache3.saveLocation(cell, wifi, location, extra);
    }

    void c() { LocationCache3.getInstance().tryUpload(); }
}
