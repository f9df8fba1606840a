package velroza;

import com.bytedance.bdtracker.cUR4ir_2;
import com.bytedance.bdtracker.x4;

import org.json.JSONException;

public abstract class RetryScheduler2 {

    public final AppLogClient settings;

    public final cUR4ir_2 trackerContext;
    /**
     * 上次尝试时间
     */
    public long lastAttemptTime;
    public int failureCount;
    public volatile boolean resetPending;
    public volatile boolean paused;

    public RetryScheduler2(cUR4ir_2 trackerContext) {
        this.trackerContext = trackerContext;
        this.settings = this.trackerContext.giN63zcdf;
    }

    public RetryScheduler2(cUR4ir_2 trackerContext, long lastAttemptTime) {
        this.trackerContext = trackerContext;
        this.settings = this.trackerContext.giN63zcdf;
        this.lastAttemptTime = lastAttemptTime;
    }

    public abstract String getTag();

    public abstract boolean canSend();

    /**
     * 尝试发送
     *
     * @return true：发送成功；false：发送失败。
     */
    public abstract boolean trySend() throws JSONException;

    /**
     * 没有连续失败时，两次尝试之间的间隔
     */
    public abstract long getBaseDelay();

    /**
     * 如果连续失败，将使用该数组中的延迟，通过失败次数查找
     */
    public abstract long[] getBackoffSteps();

    /**
     * @return the next time an attempt to execute should be made
     */
    public final long getNextAttemptTime() {
        long delay = this.computeDelay();
        // if the current time exceeds the delay, just run it immediately
        if (delay <= System.currentTimeMillis()) {
            trackerContext.giN63zcdf.logger.trace(StringTable.StringLookup.lookup("", ""), this.getTag());
            boolean sendSuccess = false;
            try {
                sendSuccess = this.trySend();
            } catch (Throwable e) {
                trackerContext.giN63zcdf.logger.error(StringTable.StringLookup.lookup("", ""), e);
            } finally {
                lastAttemptTime = System.currentTimeMillis();
                if (sendSuccess) {
                    failureCount = 0;
                } else {
                    failureCount++;
                }
                trackerContext.giN63zcdf.logger.trace(StringTable.StringLookup.lookup("", ""), this.getTag(),
                        sendSuccess ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", ""));
            }
            delay = this.computeDelay();
        }
        return delay;
    }

    /**
     * Determine when should be the next retry
     *
     * @return the time of the next attempt
     */
    public final long computeDelay() {
        if (this.canSend() &&
                !x4.cUR4ir(trackerContext.MyqMR1zK54(), trackerContext.K4gIpDvq.IRwtm80V()).a()) {
            trackerContext.giN63zcdf.logger.trace(StringTable.StringLookup.lookup("", ""), new Object[0]);
            // not ready yet, check again in 5 seconds
            return System.currentTimeMillis() + 5000;
        }

        long delay = 0;
        if (this.resetPending) {
            // reset requested, start from zero
            this.lastAttemptTime = 0;
            this.resetPending = false;
        } else if (this.failureCount > 0) {
            // override with backoff on repeated failures
            long[] backoffSteps = getBackoffSteps();
            delay = backoffSteps[(this.failureCount - 1) % backoffSteps.length];
        } else {
            // no failures, use the base delay
            delay = this.getBaseDelay();
        }
        return this.lastAttemptTime + delay;
    }

}
