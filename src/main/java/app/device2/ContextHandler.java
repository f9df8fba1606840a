/*
 * Ignores all its arguments and returns the battery level that BatteryMonitor reports for the
 * context held by ContextHolder.
 */
package app.device2;

final class ContextHandler extends MaterialHelper.ActionBase {
    @Override
    public Object handle(int actionId, long handlerId, String opType, Object args) throws Throwable {
        return BatteryMonitor.getInstance(ContextHolder.getInstance().getContext()).getBatteryLevel();
    }
}
