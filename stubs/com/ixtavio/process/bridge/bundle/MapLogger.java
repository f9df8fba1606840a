// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.bundle;

import java.util.Set;
import java.util.Map;
public class MapLogger {
    public static <R> R log(Map<String,Object> arg0) { return null;
    }
    public static <R> R log(Set<String> arg0) { return null;
    }
}
