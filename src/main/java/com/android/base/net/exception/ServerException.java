package com.android.base.net.exception;

/** The server answered, but with a failure code. */
public class ServerException extends RuntimeException {

    private final int code;
    private final Object object;

    public ServerException(int code, String message, Object object) {
        super(message);
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    /** The request's url, where known. */
    public Object getObject() {
        return object;
    }
}
