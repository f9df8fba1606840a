// Stand-in for the Baidu location SDK's GPS manager: the device's GPS is not read, so there is no fix.
package com.baidu.location.wifi;

import android.location.Location;

import com.baidu.location.BDLocation;

public class GpsManager {
    private static final GpsManager INSTANCE = new GpsManager();
    private boolean enabled;

    public static GpsManager getInstance() { return INSTANCE; }

    /** Whether a new fix moved away from the last saved one (with no fix on either side, it did not). */
    public static boolean isLocationChanged(Location last, Location current, boolean flag) {
        return last != null && current != null && last.distanceTo(current) > 0;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isGpsReady() { return false; }
    public boolean isLocationAvailable() { return false; }
    public Location getLocation() { return null; }
    public BDLocation getLastKnownLocation() { return null; }
    public String getLocationString() { return null; }
    public String getRequestString() { return ""; }
}
