// Stand-in for the Noah SDK's vibration helper (vendor SDK not served).
package com.elravo.sdk.util;

import android.content.Context;
import android.os.Vibrator;

public final class VibrateUtil {

    private VibrateUtil() {
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                vibrator.vibrate(millis);
            } catch (SecurityException ignored) {
                // the host holds no vibrate permission
            }
        }
    }
}
