// Stand-in for the SDK thread-pool helper that TaskExecutor and CallbackTask use.
package com.ixtavio.cmn.an.threadpool.callback;

public enum ExecutorKind {
    INLINE,
    BACKGROUND
}
