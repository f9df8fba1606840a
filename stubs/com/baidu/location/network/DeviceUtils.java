// Stand-in for the Baidu location SDK's engine settings and device helpers under their readable names: the helpers
// are the engine's own com.baidu.location.e.j; the settings keep the values their callers' defaults imply.
package com.baidu.location.network;

import android.content.Context;

import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.c.h;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.WifiScanSnapshot;

public final class DeviceUtils extends com.baidu.location.e.j {
    /** Most records the offline cache file keeps (each record takes 1 KB). */
    public static int scanIntervalMillis = 1000;

    public static String deviceId;
    public static String sessionKey = "";
    public static boolean isPaused;
    public static boolean isScanning;
    public static boolean isInitialized;
    public static boolean isUploading;
    public static boolean isTracking;
    public static boolean isLocating;
    public static boolean useCoordinateDistance;
    public static float weightHalf = 0.5f;
    public static int hashLength;
    public static float filterRatio;
    public static int lastLocType;
    public static double defaultOffset;
    public static int maxHistorySize = 10;
    public static int retryLimit = 3;
    public static double[] cachedCoords;
    public static int activeLayer = 1;
    public static int cellLimit = 40;
    public static int invalidValue = -1;
    public static int pollInterval = 1;
    public static int scanModeFlag = 1;
    public static int bestAccuracy = Integer.MAX_VALUE;
    public static int errorCount;
    public static int pendingCount;
    public static int successCount;
    public static int bufferSizeSmall = 15;
    public static int locSource;
    public static int retryCount;
    public static long initialTickDelay;
    public static double baseOffset;
    public static double stepSize;
    public static double refreshSeconds;

    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) { return a(lat1, lng1, lat2, lng2); }
    public static int getSystemSettingInt(Context ctx) { return a(ctx); }
    public static int getSecureSettingInt(Context ctx) { return b(ctx); }
    public static int parseIntBetween(String s, String open, String close) { return a(s, open, close); }
    public static String getCurrentTimeStamp() { return a(); }
    public static boolean isValidLocType(BDLocation location) { return a(location); }
    public static boolean isDisabled() { return b(); }
    public static String getLocalIpv6Address() { return c(); }
    public static boolean checkLocationPermission(Context ctx) { return c(ctx); }
    public static String getVersionName() { return d(); }
    public static String buildPermissionSummary(Context ctx) { return d(ctx); }
    public static String getDefaultTag() { return e(); }
    public static String getNetworkTypeName(Context ctx) { return e(ctx); }
    public static String getExternalDirWithSeparator() { return g(); }
    public static String getServiceFilesDir() { return h(); }
    public static String getServiceFilesRootPath() { return i(); }
    public static String buildLocationParams(CellInfo cell, WifiScanSnapshot wifi, Location loc, String extra, int mode) {
        return a(cell, wifi == null ? null : new h(wifi), loc, extra, mode);
    }
    public static String buildLocationParamsFull(CellInfo cell, WifiScanSnapshot wifi, Location loc, String extra, int mode,
            boolean gpsOnly) {
        return a(cell, wifi == null ? null : new h(wifi), loc, extra, mode, gpsOnly);
    }
    public static String getServiceFilesPathWithSeparator() { return j(); }
}
