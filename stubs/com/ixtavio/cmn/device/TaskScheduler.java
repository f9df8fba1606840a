// Stand-in for the SDK's refresh task under the name the open-id manager uses: trigger() runs the callback unless it
// finished less than the interval (seconds) ago; a released run may be retried at the next trigger.
package com.ixtavio.cmn.device;

public class TaskScheduler extends IntervalTask {
    public interface Callback {
        void onTick(Token token);
    }

    public static final class Token {
        private final IntervalTask.Handle handle;

        Token(IntervalTask.Handle handle) {
            this.handle = handle;
        }

        public void finish() {
            handle.success();
        }

        public void release() {
            handle.fail();
        }
    }

    /** @param autoDelaySeconds when the task would run by itself; the callers switch that off (Integer.MAX_VALUE). */
    public TaskScheduler(final Callback callback, int autoDelaySeconds, int intervalSeconds) {
        super(handle -> callback.onTick(new Token(handle)), 0, intervalSeconds * 1000L);
    }
}
