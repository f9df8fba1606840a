// Stand-in for the Qy ad SDK's shared task scheduler (ThreadManager's holder).
package com.norvabex.sspsdk.threadpool;

final class TaskSchedulerHolder {
    static final TaskScheduler instance = new TaskScheduler();
}
