// Stand-in for the Qy ad SDK's feedback channel: the SDK sends these records to its ad server; the stand-in
// only logs them (no network).
package com.norvabex.sspsdk.feedback;

import android.util.Log;

import com.norvabex.sspsdk.constant.EventType;

import java.util.Arrays;

public final class FeedbackManager {
    private static final String TAG = "QyFeedback";
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }

    public void record(Object position, Object... details) {
        Log.d(TAG, position + " " + Arrays.toString(details));
    }

    public void recordFailure(Object target, String url) {
        Log.d(TAG, "failure " + target + " " + url);
    }

    public void report(Object... values) {
        Log.d(TAG, Arrays.toString(values));
    }

    public void reportEvent(Object ad, EventType type, Object detail) {
        Log.d(TAG, type + " " + detail);
    }
}
