// Stand-in for the Qy ad SDK's ad event reporter: the SDK sends these events to its ad server; the stand-in
// only logs them (no network).
package com.norvabex.sspsdk.report;

import android.util.Log;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.constant.EventType;

import java.util.Map;

public final class AdEventReporter {
    private static final String TAG = "QyAdEvent";
    private static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String cacheKey, String contentType, EventType type, Map<?, ?> params) {
        Log.d(TAG, type + " " + cacheKey + " " + params);
    }

    /** An event of a shown ad. */
    public void report(AdInfo2 ad, EventType type, Map<?, ?> params) {
        Log.d(TAG, type + " " + (ad != null ? ad.getAdKey() : null) + " " + params);
    }

    public void reportEvent(AdInfo2 ad, EventType type, Map<?, ?> params) {
        report(ad, type, params);
    }

    /** How far a shown ad's video has played, in milliseconds. */
    public void reportProgress(AdInfo2 ad, int position) {
        Log.d(TAG, "progress " + (ad != null ? ad.getAdKey() : null) + " " + position);
    }
}
