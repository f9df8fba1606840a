// Stand-in for the oplus logger's process name cache (called members only).
package com.oplus.log.device;

public final class ProcessInfo {
    public static volatile String processName;
}
