// Stand-in for the Noah SDK's activity bridge registry (vendor SDK not served): bridges kept by key until unregistered.
package com.elravo.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkActivityImpManager {

    private static final Map<String, IActivityBridge> BRIDGES = new ConcurrentHashMap<>();

    private SdkActivityImpManager() {
    }

    public static void register(String key, IActivityBridge bridge) {
        if (key != null && bridge != null) {
            BRIDGES.put(key, bridge);
        }
    }

    public static void unRegister(String key) {
        if (key != null) {
            BRIDGES.remove(key);
        }
    }

    public static IActivityBridge get(String key) {
        return key == null ? null : BRIDGES.get(key);
    }
}
