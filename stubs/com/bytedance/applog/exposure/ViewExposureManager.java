// Stand-in for the event log SDK's view exposure tracking: tracks no views.
package com.bytedance.applog.exposure;

import android.app.Activity;

import velroza.AppLogClient;

public class ViewExposureManager {
    public ViewExposureManager(AppLogClient client) {
    }

    /** The activity whose views are watched: none. */
    public Activity IRwtm80V() {
        return null;
    }

    /** Checks the watched views of the activity: none are watched. */
    public void SjzApSK(Activity activity) {
    }
}
