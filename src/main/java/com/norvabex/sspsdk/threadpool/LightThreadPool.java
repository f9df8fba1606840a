/*
 * Runs tasks on the single thread set up by SerialThreadPool.configure, called first, but bounds
 * its queue to 128 tasks and drops the oldest waiting task when full.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

final class LightThreadPool extends SerialThreadPool {

    @Override
    public void configure() {
        super.configure();
        workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
        threadFactory = new NamedThreadFactory(
                StringLookup.lookup("", ""), Thread.NORM_PRIORITY);
        rejectHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
