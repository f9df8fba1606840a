// Stand-in for the Sigmob SDK's tracking sender: ads are served by the plain stand-in with no network, so a
// tracker is marked sent and its listener hears that no request could go out.
package com.obbezo.sdk.common.track;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

public class TrackManager {
    public interface Listener {
        void onErrorResponse(AdTracker tracker, VolleyError e);

        void onSuccess(AdTracker tracker, NetworkResponse response);
    }

    public static void sendTracking(AdTracker tracker, Object extra, boolean ignoreTrackedStatus, boolean useSecond,
            Listener listener) {
        tracker.setTracked();
        if (listener != null) {
            listener.onErrorResponse(tracker, new NoConnectionError());
        }
    }
}
