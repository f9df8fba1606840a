// Stand-in for the MobAd SDK's device location reader: the last known position from the system's location
// providers, when the app holds a location permission; {0, 0} otherwise.
package com.ixtavio.mobad.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public final class NodeTreeWrapper {
    private static volatile Context appContext;

    private NodeTreeWrapper() {
    }

    public static boolean isReady() {
        return appContext != null;
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static double[] getCoordinates() {
        Context context = appContext;
        double[] coordinates = new double[]{0, 0};
        if (context == null || !(granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return coordinates;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
            if (best != null) {
                coordinates[0] = best.getLatitude();
                coordinates[1] = best.getLongitude();
            }
        } catch (SecurityException ignored) {
            // the permission was taken back meanwhile
        }
        return coordinates;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
