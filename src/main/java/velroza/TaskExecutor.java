/*
 * Sets up one process-wide thread pool in a static initializer, sized from the CPU count, with an
 * unbounded work queue and a factory that gives threads numbered names. Callers submit work
 * through the static executor field, and rejected tasks go to a separate handler instead of
 * failing.
 */
package velroza;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import strings.StringLookup;

public class TaskExecutor {

    public static final int cpuCount;
    public static final int safeCpuCount;
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final BlockingQueue<Runnable> workQueue;
    public static final NamedThreadFactory threadFactory;
    public static final RejectedExecutionHandler rejectionHandler;
    public static ExecutorService executor = null;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        safeCpuCount = cpuCount <= 0 ? 1 : cpuCount;
        // Example: 8 CPUs gives min(7, 6) = 6 and max(2, 6) = 6, so 12 core threads and 25
        // maximum; 1 CPU gives max(2, 0) = 2, so 4 core and 9 maximum.
        corePoolSize = Math.max(2, Math.min(safeCpuCount - 1, 6)) * 2;
        maxPoolSize = corePoolSize * 2 + 1;
        workQueue = new LinkedBlockingQueue<Runnable>();
        threadFactory = new NamedThreadFactory(StringLookup.lookup("", ""));
        // Rejected tasks are handed to a fresh cached pool instead of being dropped.
        rejectionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Executors.newCachedThreadPool().execute(r);
            }
        };

        executor = new PoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS, workQueue, threadFactory, rejectionHandler);
        ((PoolExecutor)executor).allowCoreThreadTimeOut(true);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so each factory gets a distinct pool number in its name prefix, while
         * threadNumber counts threads per factory.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String pre) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = pre + StringLookup.lookup("", "")
                             + poolNumber.getAndIncrement()
                             + StringLookup.lookup("", "");
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 means the platform default; threads are then forced to be
            // non-daemon with normal priority, whatever the creating thread's settings.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
