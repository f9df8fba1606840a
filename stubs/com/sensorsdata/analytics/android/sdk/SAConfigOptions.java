// Stand-in for the SensorsData SDK's start options: the server URL and the limited identifier keys.
package com.sensorsdata.analytics.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class SAConfigOptions {
    private final String serverUrl;
    private final Map<String, String> limitKeys = new HashMap<>();

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions registerLimitKeys(Map<String, String> keys) {
        if (keys != null) {
            limitKeys.putAll(keys);
        }
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
