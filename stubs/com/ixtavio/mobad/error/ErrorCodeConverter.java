// Stand-in for the MobAd SDK's converter of a video player's error code to the SDK's error code: the SDK's own codes
// (10000 and up) stay, a player's code is the SDK's video play error.
package com.ixtavio.mobad.error;

public final class ErrorCodeConverter {
    private ErrorCodeConverter() {
    }

    public static int convert(int code) {
        return code >= 10000 ? code : 10405;
    }
}
