// Stand-in for the vivo HTTP DNS call callback.
package com.vivo.httpdns.interceptor;

public interface Callback2<T> {
    void succeed(T result);

    void failed(int code, String message);
}
