// Stand-in for the process bridge's extras logger (called members only).
package com.ixtavio.process.bridge.bundle;

import java.util.Collection;
import java.util.Map;

public class MapLogger {
    public static void log(Map<String, Object> extras) {
        BridgeLog.verbose("", String.valueOf(extras));
    }

    public static void log(Collection<String> keys) {
        BridgeLog.verbose("", String.valueOf(keys));
    }
}
