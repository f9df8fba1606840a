// Stand-in for the Qy ad SDK's request callback: the response, or the error code, with the request's timing.
package com.norvabex.sspsdk.network;

public interface Callback2 {
    default void onSuccess(String response, JumpResult result) {
        loadAd(response, result);
    }

    /** The same answer under the name the ad request implements. */
    default void loadAd(String response, JumpResult result) {
    }

    default void onFailure(int errorCode, JumpResult result) {
        onError(errorCode, result);
    }

    /** The same failure under the name some callbacks implement. */
    default void onError(int errorCode, JumpResult result) {
        onRequestError(errorCode, result);
    }

    default void onRequestError(int errorCode, JumpResult result) {
    }

    class JumpResult {
        public int elapsedMillis;
        public int attempts;
        public int errorCode;
        public int retryCount;
        public String detail;
        public String value;
        public int type;
        public int code;
    }
}
