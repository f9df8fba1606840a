// Stand-in for the Tanx ad SDK's init listener (vendor SDK not served).
package com.alimm.tanx.core;

public interface TanxInitListener {
    void succ();

    void error(int code, String message);
}
