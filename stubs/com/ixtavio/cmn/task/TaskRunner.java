// Stand-in for the SDK's refresh task under the name the control manager uses: start() runs the task unless it
// succeeded less than the interval (ms) ago; a failed run may be retried at the next start.
package com.ixtavio.cmn.task;

import com.ixtavio.cmn.device.IntervalTask;

public class TaskRunner extends IntervalTask {
    public interface Task {
        void execute(Callback callback);
    }

    public static final class Callback {
        private final IntervalTask.Handle handle;

        Callback(IntervalTask.Handle handle) {
            this.handle = handle;
        }

        public void onSuccess() {
            handle.success();
        }

        public void onFailure() {
            handle.fail();
        }
    }

    /** @param autoDelay when the task would run by itself (the callers start it themselves). */
    public TaskRunner(final Task task, long autoDelay, long interval) {
        super(handle -> task.execute(new Callback(handle)), 0, interval);
    }

    public void start() {
        trigger();
    }
}
