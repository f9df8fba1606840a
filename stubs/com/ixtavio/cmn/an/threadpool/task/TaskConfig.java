// Stand-in for the SDK thread-pool helper that TaskExecutor and CallbackTask use.
package com.ixtavio.cmn.an.threadpool.task;

import com.ixtavio.cmn.an.threadpool.callback.ErrorCallback;
import com.ixtavio.cmn.an.threadpool.callback.ExecutorKind;
import com.ixtavio.cmn.an.threadpool.callback.SuccessCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskConfig<T, E> {
    public Runnable runnable;
    public Callable<T> callable;
    public ExecutorKind executorKind;
    public SuccessCallback<T> successCallback;
    public ErrorCallback<E> errorCallback;
    public Executor callbackExecutor;
}
