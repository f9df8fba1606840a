// Stand-in for the Sigmob SDK's tracking reporter: with no ad network it only logs each tracker's outcome.
package com.sigmob.sdk.base.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.obbezo.sdk.common.track.AdTracker;
import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.mta.PointEntitySigmob;

public class TrackingReporter {
    /** Adds a page's own fields to a report point before it is sent. */
    public interface PointBuilder {
        void onAddExtra(Object trackingEvent);
    }

    public static void trackPointWithBuilder(String category, String action, BaseAdUnit adUnit, PointBuilder builder) {
        PointEntitySigmob point = new PointEntitySigmob(category);
        if (builder != null) {
            builder.onAddExtra(point);
        }
        SigmobLog.d("point " + action + " " + point);
    }

    public static void trackPoint(String category, String action, BaseAdUnit adUnit) {
        trackPointWithBuilder(category, action, adUnit, null);
    }

    public static void trackEvent(String event, String action, BaseAdUnit adUnit) {
        SigmobLog.d("event " + event + " " + action);
    }

    public static void trackError(String category, String action, int code, String message, String placementId,
            String loadId, BaseAdUnit adUnit, PointBuilder builder) {
        SigmobLog.e("error " + category + " " + code + " " + message);
    }

    public static void reportError(AdTracker tracker, String url, BaseAdUnit adUnit, VolleyError error) {
        SigmobLog.e("tracking failed: " + url, error);
    }

    public static void reportSuccess(AdTracker tracker, String url, BaseAdUnit adUnit, NetworkResponse response,
            Object extra) {
        SigmobLog.d("tracking sent: " + url);
    }
}
