// Stand-in for the vivo ad SDK's deep link outcome.
package com.vivo.mobilead.util;

public class DeeplinkResult {
    public final boolean success;
    public final int code;
    public final String message;

    public DeeplinkResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
