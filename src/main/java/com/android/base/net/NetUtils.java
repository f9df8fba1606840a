package com.android.base.net;

public final class NetUtils {

    private NetUtils() {
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType() {
        return ActionHandler.getNetType();
    }
}
