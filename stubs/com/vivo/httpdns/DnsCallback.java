// Stand-in for the vivo HTTP DNS SDK's typed answer callback.
package com.vivo.httpdns;

public interface DnsCallback<T> extends Callback {
    void succeed(T result);
}
