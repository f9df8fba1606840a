package permission;

import android.content.Context;
import android.provider.Settings;

/** Whether this app may draw over other apps. */
public class OverlayPermissionChecker {
    private final Context context;

    public OverlayPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean check() {
        return context != null && Settings.canDrawOverlays(context);
    }
}
