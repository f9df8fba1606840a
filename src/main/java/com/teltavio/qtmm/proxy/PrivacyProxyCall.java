package com.teltavio.qtmm.proxy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * One place through which the app and its SDKs reach the privacy-sensitive system calls
 * (installed packages, running processes, settings ids, hardware addresses, clipboard).
 */
public final class PrivacyProxyCall {
    private PrivacyProxyCall() {
    }

    public static final class Proxy {
        private Proxy() {
        }

        public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
                throws PackageManager.NameNotFoundException {
            return pm.getPackageInfo(packageName, flags);
        }

        public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
            return am.getRunningAppProcesses();
        }

        @SuppressWarnings("deprecation")
        public static List<ActivityManager.RunningTaskInfo> getRunningTasks(ActivityManager am, int maxNum) {
            return am.getRunningTasks(maxNum);
        }

        public static String getString(ContentResolver resolver, String name) {
            return Settings.Secure.getString(resolver, name);
        }

        public static String getStringSystem(ContentResolver resolver, String name) {
            return Settings.System.getString(resolver, name);
        }

        public static String getMacAddress(WifiInfo info) {
            return info.getMacAddress();
        }

        public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
            return networkInterface.getHardwareAddress();
        }

        @SuppressLint("MissingPermission")
        public static String getAddress(BluetoothAdapter adapter) {
            return adapter.getAddress();
        }

        @SuppressLint("MissingPermission")
        @SuppressWarnings("deprecation")
        public static String getSerial() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        }

        public static void setPrimaryClip(ClipboardManager clipboard, ClipData clip) {
            clipboard.setPrimaryClip(clip);
        }

        @SuppressWarnings("deprecation")
        public static void setText(ClipboardManager clipboard, CharSequence text) {
            clipboard.setText(text);
        }
    }
}
