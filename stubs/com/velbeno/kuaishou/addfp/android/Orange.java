// Stand-in for the Kuaishou device-fingerprint SDK's native device reader: a device is not rebuilt here,
// so each reading is empty and the payload is passed on as it is.
package com.velbeno.kuaishou.addfp.android;

import android.content.Context;

public final class Orange {
    private static final Orange INSTANCE = new Orange();

    public static Orange getInstance() {
        return INSTANCE;
    }

    public String gSer() {
        return "";
    }

    public String getResSoc(String name) {
        return "";
    }

    public String gRdi() {
        return "";
    }

    public String gProps() {
        return "";
    }

    public String gKpsd() {
        return "";
    }

    public String sted(String name, boolean refresh) {
        return "";
    }

    public String gManu(Context context, String vendor) {
        return "";
    }

    public byte[] getMagicWrapper(Context context, byte[] payload, int mode) {
        return payload;
    }
}
