// Stand-in for the Kuaishou device-fingerprint SDK's holder of the one device-info collector.
package com.velbeno.kuaishou.addfp.android.cache;

final class CollectorHolder {
    static final DeviceInfoCollector collector = new DeviceInfoCollector();
}
