// Stand-in for the Tanx ad SDK's error (vendor SDK not served): a code and a message.
package com.alimm.tanx.core.request;

public class TanxError {
    private final int code;
    private final String message;

    public TanxError(String message) {
        this("", -1, message);
    }

    public TanxError(String requestId, int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
