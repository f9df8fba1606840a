// Stand-in for the device-id SDK's trace and upload guard (vendor SDK not served): one upload at a time, timing in the log.
package com.elravo.external.utdid.ta.audid.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TraceHelper {

    private static final AtomicBoolean UPLOADING = new AtomicBoolean();
    private static volatile long startedAt;

    private TraceHelper() {
    }

    public static boolean tryAcquire() {
        return UPLOADING.compareAndSet(false, true);
    }

    public static void release() {
        UPLOADING.set(false);
    }

    public static void start() {
        startedAt = System.currentTimeMillis();
    }

    public static void stop() {
        Logger2.debug("", "took " + (System.currentTimeMillis() - startedAt) + " ms");
    }
}
