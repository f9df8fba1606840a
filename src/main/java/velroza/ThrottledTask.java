package velroza;

/**
 * Checks whether the event has been sent; after more than three consecutive
 * misses it reports false for the event to the tracker settings.
 */
public class ThrottledTask extends RetryScheduler2 {
    public final String eventName;
    public static final long[] delays = {1000L};
    public int failureCount2 = 0;

    public ThrottledTask(com.bytedance.bdtracker.cUR4ir_2 context, String eventName) {
        super(context);
        this.eventName = eventName;
    }

    @Override
    public long getBaseDelay() {
        return 1000L;
    }

    @Override
    public boolean canSend() {
        return true;
    }

    @Override
    public long[] getBackoffSteps() {
        return delays;
    }

    @Override
    public String getTag() {
        return StringTable.StringLookup.lookup("", "");
    }

    @Override
    public boolean trySend() {
        if (settings.lifecycleHandler.isSent(null, eventName)) {
            failureCount2 = 0;
        } else {
            failureCount2++;
        }
        if (failureCount2 > 3) {
            settings.updateSetting(false, eventName);
        }
        return true;
    }
}
