// Stand-in for the SDK class that MonitorReporter uses (called members only).
package com.ixtavio.cmn.biz.monitor.queue;

public class Scheduler {
    public static class Callback {
    public void onSuccess() {
    }
    public void onFailure() {
    }

    }
    public void schedule() {
    }
    public static class Task {
    }
    public Scheduler(Scheduler.Task arg0, int arg1, int arg2) {
    }
    public void run(Scheduler.Callback callback) {
    }
}
