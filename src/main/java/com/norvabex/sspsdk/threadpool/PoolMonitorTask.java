/*
 * Wraps a task that BaseThreadPool.execute submits in debug mode; before running it, it reads the
 * thread name and the pool's size and its active, total, queued and completed task counts.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

import com.norvabex.sspsdk.log.Logger2;

class PoolMonitorTask implements Runnable {

    final BaseThreadPool pool;
    final Runnable task;

    PoolMonitorTask(BaseThreadPool pool, Runnable task) {
        this.pool = pool;
        this.task = task;
    }

    @Override
    public void run() {
        // The debug level is checked again at run time, so the statistics are skipped if logging
        // changed after submission.
        if (Logger2.isDebugLevel()) {
            try {
                // Reads pool statistics; the values are not used.
                StringLookup.lookup("", "");
                Thread.currentThread().getName();
                StringLookup.lookup("", "");
                pool.getPoolSize();
                StringLookup.lookup("", "");
                pool.executor.getActiveCount();
                StringLookup.lookup("", "");
                pool.executor.getTaskCount();
                StringLookup.lookup("", "");
                pool.executor.getQueue().size();
                StringLookup.lookup("", "");
                pool.executor.getCompletedTaskCount();
            } catch (Exception ex) {
                String msg = StringLookup.lookup("", "");
                Logger2.error(
                        StringLookup.lookup("", ""), msg, ex);
            }
        }
        // Runs outside the try, so the task still runs when reading the statistics fails.
        task.run();
    }

}
