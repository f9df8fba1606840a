/*
 * A single-thread pool whose only thread exits after 30 idle seconds and is created again when the
 * next task arrives.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

class TimeoutSerialThreadPool extends BaseThreadPool {

    @Override
    public void configure() {
        coreSize = 1;
        maxSize = 1;
        // Must stay positive, because ThreadPoolExecutor.allowCoreThreadTimeOut(true) throws
        // IllegalArgumentException for a zero keep-alive.
        keepAliveSeconds = 30L;
        threadFactory = new NamedThreadFactory(
                StringLookup.lookup("", ""), Thread.NORM_PRIORITY);
        allowCoreTimeout = true;
    }

}
