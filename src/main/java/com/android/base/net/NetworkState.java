package com.android.base.net;

public final class NetworkState {

    private NetworkState() {
    }

    /** "wifi", "mobile" or "none". */
    public static String current() {
        return ActionHandler.getNetType();
    }
}
