// Stand-in for the MobAd SDK's failed ad response: the error code and message in place of ads.
package com.ixtavio.mobad.model.cache;

public class AdError2 extends AdData2 {
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
