// Stand-in for the SDK class that CacheConfig uses (called members only).
package com.ixtavio.cmn.func.http.client;

public class DebugFlags {
    public static boolean isEnabled() { return false;
    }
    public static boolean isTestEnv() { return false;
    }
}
