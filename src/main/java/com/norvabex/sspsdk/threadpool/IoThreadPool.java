/*
 * Uses min(cpuCount, 4) core threads and up to 2 × cpuCount + 1 at normal priority, keeping the
 * base queue and DiscardPolicy.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

final class IoThreadPool extends BaseThreadPool {

    @Override
    public void configure() {
        coreSize = Math.min(cpuCount, 4);
        maxSize = 2 * cpuCount + 1;
        threadFactory = new NamedThreadFactory(
                StringLookup.lookup("", ""), Thread.NORM_PRIORITY);
    }

}
