// Stand-in for the Noah SDK's privacy gate (vendor SDK not served): reads device facts through the app's privacy proxy.
package com.elravo.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public final class PrivacyInfoHelper {
    private PrivacyInfoHelper() {
    }

    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public static String getBSSID(WifiInfo info) {
        return info == null ? null : info.getBSSID();
    }

    public static int getRssi(WifiInfo info) {
        return info == null ? 0 : info.getRssi();
    }

    public static String getMacAddress(WifiInfo info) {
        return info == null ? null : PrivacyProxyCall.Proxy.getMacAddress(info);
    }

    public static byte[] getHardwareAddress(NetworkInterface networkInterface) {
        try {
            return networkInterface == null ? null : PrivacyProxyCall.Proxy.getHardwareAddress(networkInterface);
        } catch (SocketException e) {
            return null;
        }
    }

    public static String getString(ContentResolver resolver, String key) {
        return PrivacyProxyCall.Proxy.getString(resolver, key);
    }

    public static boolean isEnabled(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    public static List<Sensor> getSensorList(SensorManager sensorManager, int type) {
        return sensorManager == null ? Collections.<Sensor>emptyList() : sensorManager.getSensorList(type);
    }

    /** Phone identifiers need a privileged permission that the app doesn't hold: none is read. */
    public static String getDeviceId(TelephonyManager tm) {
        return null;
    }

    public static String getSubscriberId(TelephonyManager tm) {
        return null;
    }

    public static String getSimSerialNumber(TelephonyManager tm) {
        return null;
    }
}
