// Stand-in for the Qy ad SDK's feedback channel: the SDK sends these records to its ad server; the stand-in
// only logs them (no network).
package com.norvabex.sspsdk.feedback;

import android.util.Log;

public final class FeedbackManager {
    private static final String TAG = "QyFeedback";
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /** A finished request: its response code and how long it took. */
    public void report(Object request, int responseCode, long costMillis) {
        Log.d(TAG, request + " " + responseCode + " " + costMillis + "ms");
    }

    /** A tracked ad's feedback record. */
    public void report(Object... fields) {
        Log.d(TAG, java.util.Arrays.toString(fields));
    }

    /** A jump or click record of an ad. */
    public void record(Object... fields) {
        Log.d(TAG, java.util.Arrays.toString(fields));
    }

    public void recordFailure(String target, String url) {
        Log.d(TAG, target + " failed: " + url);
    }

    public void reportEvent(Object ad, Object eventType, String extra) {
        Log.d(TAG, eventType + " " + extra);
    }

    /** Nothing to set up: the stand-in keeps no channel. */
    public void prepare() {
    }
}
