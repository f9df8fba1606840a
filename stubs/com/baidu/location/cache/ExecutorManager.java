// Stand-in for the Baidu location SDK's thread pools for its cache, upload and location requests.
package com.baidu.location.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();
    private final ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService locationExecutor = Executors.newSingleThreadExecutor();

    public static ExecutorManager getInstance() { return INSTANCE; }

    public ExecutorService getCacheExecutor() { return cacheExecutor; }
    public ExecutorService getExecutorService() { return uploadExecutor; }
    public ExecutorService getLocationExecutor() { return locationExecutor; }
}
