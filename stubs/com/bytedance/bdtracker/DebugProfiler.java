// Stand-in for the tracker SDK's debug profiler: profiles nothing.
package com.bytedance.bdtracker;

public final class DebugProfiler {
    private DebugProfiler() {
    }

    public static void start() {
    }
}
