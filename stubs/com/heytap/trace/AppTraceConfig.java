// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.trace;

public class AppTraceConfig {
    public AppTraceConfig(boolean arg0, long arg1) {
    }
}
