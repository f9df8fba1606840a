/*
 * Reads the device's Wi-Fi MAC address as text, or returns an empty string if it cannot. Before
 * Android 6.0 it asks the Wi-Fi system service for the connection info. From 6.0 on it scans the
 * network interfaces for one with a looked-up name and formats that interface's hardware address
 * byte by byte. Every failure is caught, so callers always get a non-null string.
 */
package com.norvabex.sspsdk.device;

import app.strings.StringLookup;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * MacAddress
 */
class MacAddressUtil {

    static String getMacAddress(@NonNull Context context) {
        String result = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //android 6.0以前 --》 wifiManager -- 》 获取Mac 地址
                ClassLoader cl = ClassLoader.getSystemClassLoader();
                try {
                    final Class WifiManager = cl.loadClass(
                            StringLookup.lookup("", "")
                    );
                    if (WifiManager != null) {
                        final WifiManager wifiManager = (WifiManager) context
                                .getSystemService(StringLookup.lookup("", ""));
                        if (wifiManager != null) {
                            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            // A null connection info gives an empty string instead of a failed
                            // call.
                            result = wifiInfo != null ? PrivacyProxyCall.Proxy.getMacAddress(wifiInfo) : "";
                        } else {
                            result = "";
                        }
                    } else {
                        Logger2.error(StringLookup.lookup("", ""));
                        result = "";
                    }
                } catch (Exception ignore) {
                    Logger2.error(StringLookup.lookup("", ""));
                    result = "";
                }
            } else {
                result = getWlanMacAddress();
            }
        } catch (Exception e) {
            result = "";
        }
        // TextUtils.isEmpty also counts null as empty, so a null from the proxy call comes back as
        // "".
        return !TextUtils.isEmpty(result) ? result : "";
    }

    /**
     * Returns on the first interface whose name matches; later interfaces are never checked. A
     * SocketException is caught by the caller and gives "".
     */
    private static String getWlanMacAddress() throws SocketException {
        final Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
        if (nis != null) {
            while (nis.hasMoreElements()) {
                final NetworkInterface ni = nis.nextElement();
                final String ifName = ni.getName();
                if (ifName != null && ifName.equals(StringLookup.lookup("", ""))) {
                    byte[] macBytes = PrivacyProxyCall.Proxy.getHardwareAddress(ni);
                    if (macBytes == null || macBytes.length == 0) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format(StringLookup.lookup("", ""), b));
                    }
                    if (res1.length() > 0) {
                        // Drops the last character of the joined text; which character that is
                        // depends on the looked-up format.
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        }
        return  "";
    }

}
