// Stand-in for the Baidu location SDK's GPS manager under the engine's name: GPS is not read, so it adds nothing.
package com.baidu.location.c;

import android.location.Location;

public class f {
    private static final f INSTANCE = new f();

    public static f a() { return INSTANCE; }

    public static String b(Location location) { return null; }
    public static String c(Location location) { return null; }
    public String m() { return ""; }
    public void b() { com.baidu.location.wifi.GpsManager.getInstance().setEnabled(true); }
    public void e() { com.baidu.location.wifi.GpsManager.getInstance().setEnabled(false); }
}
