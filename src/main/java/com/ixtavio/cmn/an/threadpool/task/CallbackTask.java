package com.ixtavio.cmn.an.threadpool.task;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.threadpool.callback.ExecutorKind;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Wraps a TaskConfig as a Runnable. It runs the config's runnable, or else its callable, and
 * reports the outcome through a ResultDispatcher built with the executor chosen by executorKind.
 */
public final class CallbackTask<T> implements Runnable {

    private static final InlineExecutor inlineExecutor = new InlineExecutor();

    private static final BackgroundExecutor backgroundExecutor = new BackgroundExecutor();

    private Runnable runnable;

    private Callable<T> callable;

    private ResultDispatcher<T, Throwable> callback;

    public CallbackTask(TaskConfig<T, Throwable> task) {
        this.runnable = task.runnable;
        callable = task.callable;
        final Executor executor;
        // Any kind other than INLINE, null included, selects the background executor.
        executor = task.executorKind == ExecutorKind.INLINE ? inlineExecutor
                : backgroundExecutor;
        callback = new ResultDispatcher<T, Throwable>(executor, task.successCallback, task.callbackExecutor,
                task.errorCallback);
    }

    @Override
    public void run() {
        T r;
        try {
            // A runnable takes precedence over a callable, and onSuccess is called only on the
            // callable path.
            if (runnable != null) {
                runnable.run();
            } else if (callable != null) {
                r = callable.call();
                callback.onSuccess(r);
            }
        } catch (Throwable e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            callback.onError(e);
        }
        // Runs after a success, after a caught failure, and when neither field is set.
        callback.dispatchDone();
    }
}
