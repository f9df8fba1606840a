package velroza;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The event log's thread pool. */
public class PoolExecutor extends ThreadPoolExecutor {
    public PoolExecutor(int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
                        ThreadFactory threadFactory, RejectedExecutionHandler rejectionHandler) {
        super(corePoolSize, maxPoolSize, keepAlive, unit, queue, threadFactory, rejectionHandler);
    }
}
