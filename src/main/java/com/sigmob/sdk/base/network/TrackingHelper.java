/*
 * Sends tracking-URL pings for an ad unit. The key-based entry points fetch the unit's trackers
 * for a key, add a macro key, and pass each tracker to sendTracker. sendTracker fills macros into
 * the tracker's URL and hands it to TrackManager. Its listener reports success or failure through
 * TrackingReporter and then forwards to an optional caller listener. Trackers that are not
 * TRACKING_URL messages are skipped, as are trackers already marked tracked unless
 * ignoreTrackedStatus is set.
 */
package com.sigmob.sdk.base.network;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.obbezo.sdk.common.track.AdTracker;
import com.obbezo.sdk.common.track.TrackManager;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.sigmob.sdk.Sigmob;
import com.sigmob.sdk.base.common.SigmobAdTracker;
import com.sigmob.sdk.base.common.TrackingReporter;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.List;

public class TrackingHelper {

    /**
     * @return 0 when trackers were sent, -1 on invalid input, -2 when no trackers exist for the key
     */
    public static int sendTrackersByKey(BaseAdUnit adUnit, String trackingKey, boolean ignoreTrackedStatus) {

        if (adUnit == null || TextUtils.isEmpty(trackingKey)) {
            return -1;
        }

        if (TextUtils.isEmpty(trackingKey)) {
            return -1;
        }

        List<SigmobAdTracker> adTrackers = adUnit.getAdTracker(trackingKey);

        if (adTrackers == null || adTrackers.isEmpty()) {
            return -2;
        }

        for (SigmobAdTracker adTracker : adTrackers) {

            // Here the flag only changes each tracker's source. sendTracker still receives false,
            // so trackers already marked tracked are skipped.
            if (ignoreTrackedStatus) {
                adTracker.setSource(StringLookup.lookup("", ""));
            }

            // The macro key is added before each send, ahead of macro processing in
            // sendTrackerWithCallback.
            adUnit.getMacroCommon().addMarcoKey(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            sendTracker(adTracker, adUnit, false);
        }
        return 0;

    }

    public static void sendTracker(AdTracker tracker, BaseAdUnit adUnit, boolean ignoreTrackedStatus) {
        // Passes useSecond and default reporting as true, with no caller listener.
        sendTrackerWithCallback(tracker, adUnit, ignoreTrackedStatus, true, true, null);

    }

    public static void sendTrackerWithCallback(AdTracker tracker, final BaseAdUnit adUnit, boolean ignoreTrackedStatus, final boolean useSecond, final boolean useDefaultCallback, final TrackManager.Listener trackingListener) {

        if (tracker == null) {
            return;
        }

        if (tracker.getMessageType() != AdTracker.MessageType.TRACKING_URL) {
            return;
        }

        if (tracker.isTracked() && !ignoreTrackedStatus) {
            return;
        }

        String url = tracker.getUrl();

        String finalUrl;
        // With an ad unit, its macros are applied together with the global macro map; without one,
        // only the global macros are used.
        if (adUnit != null)
            finalUrl = adUnit.getMacroCommon().macroProcess(url, Sigmob.getInstance().getMacroCommon().getMacroMap());
        else
            finalUrl = Sigmob.getInstance().getMacroCommon().macroProcess(url);

        // The substituted URL is written back, so the tracker keeps it after this call.
        tracker.setUrl(finalUrl);

        TrackManager.Listener listener = new TrackManager.Listener() {
            @Override
            public void onErrorResponse(AdTracker tracker, VolleyError e) {
                // finalUrl is captured, so reports name the URL actually sent.
                if (useDefaultCallback) {
                    TrackingReporter.reportError(tracker, finalUrl, adUnit, e);
                }

                if (trackingListener != null) {
                    trackingListener.onErrorResponse(tracker, e);
                }
            }

            @Override
            public void onSuccess(AdTracker tracker, NetworkResponse response) {
                if (useDefaultCallback) {
                    TrackingReporter.reportSuccess(tracker, finalUrl, adUnit, response, null);
                }

                if (trackingListener != null) {
                    trackingListener.onSuccess(tracker, response);
                }
            }
        };
        TrackManager.sendTracking(tracker, null, ignoreTrackedStatus, useSecond, listener);
    }

    public static void sendTrackersForKey(BaseAdUnit adUnit, String trackingKey) {
        dispatchTrackers(adUnit, trackingKey, false);
    }

    public static void dispatchTrackers(BaseAdUnit adUnit, String trackingKey, boolean ignoreTrackedStatus) {
        // Unlike sendTrackersByKey, this returns no status and passes the flag straight through,
        // so it can resend trackers already marked tracked.
        if (trackingKey == null || adUnit == null || TextUtils.isEmpty(trackingKey)) {
            return;
        }

        List<SigmobAdTracker> adTrackers = adUnit.getAdTracker(trackingKey);

        if (adTrackers == null || adTrackers.isEmpty()) {
            return;
        }

        for (SigmobAdTracker adTracker : adTrackers) {
            adUnit.getMacroCommon().addMarcoKey(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            sendTracker(adTracker, adUnit, ignoreTrackedStatus);
        }
    }
}
