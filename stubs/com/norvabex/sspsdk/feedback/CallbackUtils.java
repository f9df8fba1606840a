// Stand-in for the Qy ad SDK's error feedback hook: errors go to android.util.Log.
package com.norvabex.sspsdk.feedback;

import android.util.Log;

public final class CallbackUtils {
    private static final CallbackUtils INSTANCE = new CallbackUtils();

    public static CallbackUtils getInstance() {
        return INSTANCE;
    }

    public void onError(String tag, String message, Throwable throwable) {
        Log.e(String.valueOf(tag), String.valueOf(message), throwable);
    }
}
