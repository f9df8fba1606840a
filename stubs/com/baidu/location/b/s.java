// Stand-in for the Baidu location SDK's current device state under the engine's name: the cell, the GPS fix and
// the state string, from CellManager, GpsManager and LocalStateCache.
package com.baidu.location.b;

import android.location.Location;

import com.baidu.location.network.LocalStateCache;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.CellManager;
import com.baidu.location.wifi.GpsManager;

class s {
    static CellInfo c() { return CellManager.getInstance().getCellInfo(); }

    static Location d() { return GpsManager.getInstance().getLocation(); }

    static String a() { return LocalStateCache.getInstance().getStateString(false); }
}
