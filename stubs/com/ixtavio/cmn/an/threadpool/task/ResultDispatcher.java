// Stand-in for the SDK thread-pool helper that TaskExecutor and CallbackTask use.
package com.ixtavio.cmn.an.threadpool.task;

import com.ixtavio.cmn.an.threadpool.callback.ErrorCallback;
import com.ixtavio.cmn.an.threadpool.callback.SuccessCallback;

import java.util.concurrent.Executor;

public class ResultDispatcher<T, E> {
    private final Executor executor;
    private final SuccessCallback<T> successCallback;
    private final ErrorCallback<E> errorCallback;

    public ResultDispatcher(Executor executor, SuccessCallback<T> successCallback, Executor callbackExecutor,
                            ErrorCallback<E> errorCallback) {
        this.executor = callbackExecutor != null ? callbackExecutor : executor;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    public void onSuccess(final T result) {
        if (successCallback != null) {
            executor.execute(() -> successCallback.onSuccess(result));
        }
    }

    public void onError(final E error) {
        if (errorCallback != null) {
            executor.execute(() -> errorCallback.onError(error));
        }
    }

    public void dispatchDone() {
    }
}
