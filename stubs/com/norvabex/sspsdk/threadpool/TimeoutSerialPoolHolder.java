// Stand-in for the Qy ad SDK's lazily created shared pool (ThreadManager's holder).
package com.norvabex.sspsdk.threadpool;

final class TimeoutSerialPoolHolder {
    static final BaseThreadPool sExecutor = new TimeoutSerialThreadPool();
}
