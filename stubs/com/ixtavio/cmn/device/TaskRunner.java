// Stand-in for the SDK's refresh task under the name the resource cache uses: schedule() runs the task unless it
// succeeded less than the interval (ms) ago; a failed run may be retried at the next schedule.
package com.ixtavio.cmn.device;

public class TaskRunner extends IntervalTask {
    public interface Task {
        void run(Completion completion);
    }

    public static final class Completion {
        private final IntervalTask.Handle handle;

        Completion(IntervalTask.Handle handle) {
            this.handle = handle;
        }

        public void success() {
            handle.success();
        }

        public void failure() {
            handle.fail();
        }
    }

    /** @param autoDelay when the task would run by itself; the callers switch that off (Integer.MAX_VALUE). */
    public TaskRunner(final Task task, int autoDelay, long interval) {
        super(handle -> task.run(new Completion(handle)), 0, interval);
    }

    public void schedule() {
        trigger();
    }
}
