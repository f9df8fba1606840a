// Stand-in for the Sigmob SDK's ad error codes.
package com.sigmob.windad;

public enum WindAdError {
    ERROR_SIGMOB_NETWORK(500001);

    private final int errorCode;

    WindAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
