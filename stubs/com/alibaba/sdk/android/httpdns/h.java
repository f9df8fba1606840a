// Stand-in for the HTTPDNS SDK's error with a code (vendor SDK not served).
package com.alibaba.sdk.android.httpdns;

public class h extends Exception {

    private final int errorCode;

    public h(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
