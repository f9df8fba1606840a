// Stand-in for the Huawei ads kit's IPC call result: a code, a message and the parsed data.
package com.huawei.openalliance.ad.ipc;

public class CallResult<T> {
    private int code;
    private String msg;
    private T data;

    public CallResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
