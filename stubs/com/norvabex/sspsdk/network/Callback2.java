// Stand-in for the Qy ad SDK's request callback: the response, or the error code, with the request's timing.
package com.norvabex.sspsdk.network;

public interface Callback2 {
    void onSuccess(String response, JumpResult result);

    void onFailure(int errorCode, JumpResult result);

    class JumpResult {
        public int elapsedMillis;
        public int attempts;
    }
}
