// Stand-in for the Baidu location SDK's offline fix cache under the engine's name: LocationCache.
package com.baidu.location.b;

import android.location.Location;

import com.baidu.location.cache.LocationCache;

class g {
    private static final g INSTANCE = new g();

    static g a() { return INSTANCE; }

    void a(Location location) { LocationCache.getInstance().onLocationChanged(location); }
}
