// Stand-in for the download engine's executor factory interface (ExecutorFactory implements it).
package com.ixtavio.cmn.func.dl.base.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public interface NetRequest {
    Executor newSerialExecutor();

    ThreadPoolExecutor newCachedThreadPool();

    ThreadPoolExecutor newSynchronousPool();

    ThreadPoolExecutor newDefaultPool();
}
