// Stand-in for the event log SDK's view exposure tracking: tracks no views.
package com.bytedance.applog.exposure;

import velroza.AppLogClient;

public class ViewExposureManager {
    public ViewExposureManager(AppLogClient client) {
    }
}
