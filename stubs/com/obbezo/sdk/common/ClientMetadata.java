// Stand-in for the Sigmob SDK's device metadata: the device's locale and screen orientation.
package com.obbezo.sdk.common;

import android.content.Context;

import java.util.Locale;

public class ClientMetadata {
    private static final ClientMetadata INSTANCE = new ClientMetadata();

    public static ClientMetadata getInstance() { return INSTANCE; }

    public Locale getDeviceLocale() { return Locale.getDefault(); }

    public int getScreenOrientation(Context context) {
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }
}
