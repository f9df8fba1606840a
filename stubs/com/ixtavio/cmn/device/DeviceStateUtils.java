// Stand-in for the SDK's device state checks: whether the screen is on and unlocked, and whether an ad view can't be
// seen (see ViewChecker).
package com.ixtavio.cmn.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

public final class DeviceStateUtils {
    public static boolean isScreenActive(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return power != null && power.isInteractive() && (keyguard == null || !keyguard.isKeyguardLocked());
    }

    public static boolean isViewBlocked(Context context, View view) {
        return ViewChecker.isRestricted(context, view);
    }
}
