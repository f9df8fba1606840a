// Stand-in for the Sigmob SDK's tracking reporter: with no ad network it only logs each tracker's outcome.
package com.sigmob.sdk.base.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.obbezo.sdk.common.track.AdTracker;
import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.base.models.BaseAdUnit;

public class TrackingReporter {
    public static void reportError(AdTracker tracker, String url, BaseAdUnit adUnit, VolleyError error) {
        SigmobLog.e("tracking failed: " + url, error);
    }

    public static void reportSuccess(AdTracker tracker, String url, BaseAdUnit adUnit, NetworkResponse response,
            Object extra) {
        SigmobLog.d("tracking sent: " + url);
    }
}
