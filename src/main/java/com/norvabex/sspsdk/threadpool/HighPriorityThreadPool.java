/*
 * Uses two core threads and up to 2 × cpuCount + 1 threads created at MAX_PRIORITY; queue and
 * discard policy stay from BaseThreadPool.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

final class HighPriorityThreadPool extends BaseThreadPool {

    @Override
    public void configure() {
        coreSize = 2;
        maxSize = 2 * cpuCount + 1;
        threadFactory = new NamedThreadFactory(
                StringLookup.lookup("", ""), Thread.MAX_PRIORITY);
    }

}
