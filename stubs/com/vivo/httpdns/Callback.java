// Stand-in for the vivo HTTP DNS SDK's answer callback: the ips found, or why none.
package com.vivo.httpdns;

public interface Callback {
    void succeed(String[] ips);

    void failed(int code, String msg);
}
