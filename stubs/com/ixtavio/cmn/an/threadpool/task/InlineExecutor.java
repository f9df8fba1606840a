// Stand-in for the SDK thread-pool helper that TaskExecutor and CallbackTask use.
package com.ixtavio.cmn.an.threadpool.task;

import java.util.concurrent.Executor;

public class InlineExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
