package device.info;

import android.util.Log;

/** Debug lines of the OAID module, written only when turned on. */
final class DebugLog {
    private static volatile boolean enabled;

    private DebugLog() {
    }

    static void setEnabled(boolean on) {
        enabled = on;
    }

    static void d(String message) {
        if (enabled) {
            Log.d("OaidManager", String.valueOf(message));
        }
    }
}
