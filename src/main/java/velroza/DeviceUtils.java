package velroza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.List;

/**
 * Package and device facts that the event log and the id probes read.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The package's info, or null when it is not installed or cannot be read. */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /** Whether some installed service answers the intent action. */
    public static boolean isSupported(Context context, String action) {
        if (context == null || action == null || action.isEmpty()) {
            return false;
        }
        try {
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(action), 0);
            return services != null && !services.isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName(), 0);
        return info == null ? 0 : info.versionCode;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
