package app.device2;

import java.util.TimeZone;

/** Engine handler: The device's time zone id. */
final class TimeZoneProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return TimeZone.getDefault().getID();
    }
}
