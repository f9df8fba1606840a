package com.android.base.net;

/** The server's answer: a status code, a message and the data asked for. */
public class BaseResponse<T> {

    public static final int CODE_OK = 0;

    private int code = -1;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_OK;
    }
}
