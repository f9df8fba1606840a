/*
 * configure runs from the BaseThreadPool constructor and sets min(cpuCount, 4) core threads,
 * cpuCount + 1 max threads, and a rejection policy that drops the oldest queued task.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

import java.util.concurrent.ThreadPoolExecutor;

final class DiscardOldestThreadPool extends BaseThreadPool {

    @Override
    public void configure() {
        coreSize = Math.min(cpuCount, 4);
        maxSize = cpuCount + 1;
        threadFactory = new NamedThreadFactory(
                StringLookup.lookup("", ""), Thread.NORM_PRIORITY);
        rejectHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }

}
