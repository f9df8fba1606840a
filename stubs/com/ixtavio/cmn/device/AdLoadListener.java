// Stand-in for the SDK's refresh task under the name the device-info manager uses: request() runs the callback
// unless it succeeded less than the interval ago; a failed run may be retried at the next request.
package com.ixtavio.cmn.device;

public class AdLoadListener extends IntervalTask {
    public interface SlideConfig {
        void onCompleted(Result result);
    }

    public static final class Result {
        private final IntervalTask.Handle handle;

        Result(IntervalTask.Handle handle) {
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
    public AdLoadListener(final SlideConfig config, int autoDelay, long interval) {
        super(handle -> config.onCompleted(new Result(handle)), 0, interval);
    }

    public void request() {
        trigger();
    }
}
