// Stand-in for the SDK thread-pool helper that TaskExecutor and CallbackTask use.
package com.ixtavio.cmn.an.threadpool.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor implements Executor {
    private static final ExecutorService SERVICE = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        SERVICE.execute(command);
    }
}
