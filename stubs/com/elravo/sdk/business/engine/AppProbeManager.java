// Stand-in for the Noah SDK's app probe (checks the device's apps against the server's list): not rebuilt.
package com.elravo.sdk.business.engine;

import org.json.JSONObject;

public final class AppProbeManager {
    private static final AppProbeManager INSTANCE = new AppProbeManager();

    private AppProbeManager() {
    }

    public static AppProbeManager getInstance() {
        return INSTANCE;
    }

    public void fetchAndCheck(AdContext adContext, String token, int interval, JSONObject config) {
    }
}
