// Stand-in for the MobAd SDK's refresh task under the name the location provider uses: request() runs the
// callback unless its last run finished less than the interval ago; a run ends with LocationTask.execute().
package com.ixtavio.mobad.util.refresh;

import com.ixtavio.cmn.device.IntervalTask;

public class RefreshScheduler extends IntervalTask {

    public interface TaskCallback {
        void onTask(LocationTask task);
    }

    public static final class LocationTask {
        private final IntervalTask.Handle handle;

        LocationTask(IntervalTask.Handle handle) {
            this.handle = handle;
        }

        public void execute() {
            handle.success();
        }
    }

    /** @param autoDelay when the task would run by itself; the callers switch that off (Integer.MAX_VALUE). */
    public RefreshScheduler(final TaskCallback callback, int autoDelay, long interval) {
        super(handle -> callback.onTask(new LocationTask(handle)), 0, interval);
    }

    public void request() {
        trigger();
    }
}
