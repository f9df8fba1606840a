// Stand-in for the download engine's thread pools, made by the first commit's ExecutorFactory: tasks by
// priority (as many at once as downloads may run), segments, and file io.
package com.ixtavio.cmn.func.dl.base.executor;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPools {
    private final ThreadPoolExecutor taskExecutor;
    private final ThreadPoolExecutor segmentExecutor;
    private final ThreadPoolExecutor ioExecutor;

    public ThreadPools(int maxDownloadCount) {
        ExecutorFactory factory = new ExecutorFactory();
        factory.threadCount = maxDownloadCount;
        taskExecutor = factory.newCachedThreadPool();
        segmentExecutor = factory.newSynchronousPool();
        ioExecutor = factory.newDefaultPool();
    }

    public ThreadPoolExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public ThreadPoolExecutor getSegmentExecutor() {
        return segmentExecutor;
    }

    public ThreadPoolExecutor getIoExecutor() {
        return ioExecutor;
    }
}
