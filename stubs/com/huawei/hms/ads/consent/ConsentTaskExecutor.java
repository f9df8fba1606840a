// Stand-in for the Huawei ads consent SDK's background runner for kit calls: one worker thread.
package com.huawei.hms.ads.consent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConsentTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
