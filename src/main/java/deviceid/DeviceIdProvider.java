package deviceid;

import android.content.Context;
import android.provider.Settings;

/** The device's id for the reports: the system's Android id, read once and kept. */
public final class DeviceIdProvider {
    private static volatile Context appContext;
    private static volatile String deviceId;

    private DeviceIdProvider() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The id read so far, null before one was read. */
    public static String readDeviceId() {
        return deviceId;
    }

    public static void requestDeviceId(Context context, DeviceIdCallback callback) {
        Context c = context != null ? context : appContext;
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            callback.onError(new IllegalStateException("no device id"));
            return;
        }
        deviceId = id;
        callback.onSuccess(id);
    }
}
