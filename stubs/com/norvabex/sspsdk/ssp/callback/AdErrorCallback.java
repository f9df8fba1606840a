// Stand-in for the Qy ad SDK's error callback (not in the first commit).
package com.norvabex.sspsdk.ssp.callback;

public interface AdErrorCallback {
    void onError(int code, String message);
}
