// Stand-in for the Kuaishou ad SDK's request failures: a code and a message each.
package com.kwad.sdk.core.network;

public enum NetworkException {
    NETWORK_ERROR(40001, "network error"),
    EMPTY_DATA(40003, "no ad"),
    VIDEO_CACHE_FAILED(40004, "video cache failed"),
    UNMONITORED_ERROR(40005, "unmonitored error");

    public final int errorCode;
    public final String msg;

    NetworkException(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
