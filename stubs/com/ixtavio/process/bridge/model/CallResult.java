// Stand-in for the process bridge's filter verdict (called members only).
package com.ixtavio.process.bridge.model;

public class CallResult {
    private final int code;
    private final String message;

    public CallResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean hasError() {
        return code != 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
