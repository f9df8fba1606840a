// Stand-in for the anti-fraud SDK's device state check (a device is not rebuilt): this host is never blocked.
package com.vivo.mobilead.antifraud.device;

public final class DeviceStatus {
    private DeviceStatus() {
    }

    public static boolean isBlocked() {
        return false;
    }
}
