// Stand-in for the Baidu location SDK's thread pool for its offline cache uploads.
package com.baidu.location.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorProvider getInstance() { return INSTANCE; }

    public ExecutorService getExecutor() { return executor; }
}
