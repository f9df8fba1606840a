// Stand-in for the Sigmob SDK's device metadata: the device's locale and screen orientation.
package com.obbezo.sdk.common;

import android.content.Context;

import java.util.Locale;

public class ClientMetadata {
    private static final ClientMetadata INSTANCE = new ClientMetadata();

    public static ClientMetadata getInstance() { return INSTANCE; }

    public static int generateViewId() {
        return android.view.View.generateViewId();
    }

    /** The screen's full width in dips. */
    public int getDeviceScreenRealWidthDip() {
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public int getDeviceScreenRealHeightDip() {
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    public Locale getDeviceLocale() { return Locale.getDefault(); }

    public int getScreenOrientation(Context context) {
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }
}
