// Stand-in for the Noah SDK's network error (vendor SDK not served): an error code and its cause.
package com.elravo.sdk.common.net.request;

public class NetErrorException extends RuntimeException {

    private final int errorCode;

    public NetErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetErrorException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
