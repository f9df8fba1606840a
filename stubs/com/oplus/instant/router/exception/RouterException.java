// Stand-in for the instant router's request error (called members only).
package com.oplus.instant.router.exception;

public class RouterException extends Exception {
    public final int code;

    public RouterException(int code, String uri) {
        super(code + " " + uri);
        this.code = code;
    }
}
