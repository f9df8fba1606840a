package elmetix;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

import Events.Callback2;
import app.analytics.Analytics;

/** Reports, after a permission request, which of the permissions the app declares are granted. */
public final class ReporterHolder {

    private ReporterHolder() {
    }

    public static void report(Callback2 permissions) {
        try {
            BaseApp app = BaseApp.instance();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return;
            }
            for (String permission : info.requestedPermissions) {
                Analytics.trackPair(permission, String.valueOf(permissions.isGranted(permission)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.reportException(e);
        }
    }
}
