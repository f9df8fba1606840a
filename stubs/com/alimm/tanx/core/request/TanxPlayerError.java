// Stand-in for the Tanx ad SDK's player error (vendor SDK not served).
package com.alimm.tanx.core.request;

public class TanxPlayerError {
    private final int code;

    public TanxPlayerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
