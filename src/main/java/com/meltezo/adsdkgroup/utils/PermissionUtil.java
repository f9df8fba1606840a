/*
 * Answers accessibility and permission questions for a context, returning false when the context
 * is null. Accessibility is checked in two ways: through a secure setting read with default 0, and
 * through the AccessibilityManager service. Both checks log their outcome. Overlay permission is
 * delegated to OverlayPermissionChecker, with one variant that turns exceptions into false.
 * isAppOpAllowed calls an operation-check method found by reflection on a system service and
 * treats a 0 result as allowed.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.os.Binder;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

public class PermissionUtil {

    // The decoded values are not used
    static {
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
    }

    public static boolean isAccessibilitySettingEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int enable = Settings.Secure.getInt(context.getContentResolver(), app.strings.StringLookup.lookup("", ""), 0);
        boolean enabled = false;
        // Any positive value counts as enabled. A missing setting reads as the default 0 and
        // therefore as disabled.
        if (enable > 0) {
            enabled = true;
        }
        if (enabled) {
            app.Logger2.debug(app.strings.StringLookup.lookup("", ""));
        } else {
            app.Logger2.debug(app.strings.StringLookup.lookup("", ""));
        }
        return enabled;
    }

    public static boolean isAccessibilityManagerEnabled(Context context) throws RuntimeException {
        if (context == null) {
            return false;
        }
        AccessibilityManager service = (AccessibilityManager) context.getSystemService(app.strings.StringLookup.lookup("", ""));
        // If the service lookup returns null, this line throws NullPointerException to the caller;
        // only a null context is turned into false.
        boolean isEnabled = service.isEnabled();
        app.Logger2.debug(app.strings.StringLookup.lookup("", "") + isEnabled);
        return isEnabled;
    }

    public static boolean hasOverlayPermission(Context context) {
        return new permission.OverlayPermissionChecker(context).check();
    }

    public static boolean isAppOpAllowed(Context context) {
        try {
            Object obj = context.getSystemService(app.strings.StringLookup.lookup("", ""));
            if (obj == null) {
                return false;
            }
            // The method is looked up with the signature (int, int, String). It is invoked with a
            // fixed operation number, the calling uid from Binder and this package's name.
            Method method = obj.getClass().getMethod(app.strings.StringLookup.lookup("", ""), new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            if (method == null) {
                return false;
            }
            // Only a result of 0 means allowed. Any other result, or any reflection failure caught
            // below, gives false.
            if ((Integer) method.invoke(obj, new Object[]{24, Binder.getCallingUid(), context.getPackageName()}) == 0) {
                return true;
            }
            return false;
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * Performs the same check as hasOverlayPermission, but any exception from the checker becomes
     * false.
     */
    public static boolean hasOverlayPermissionSafe(Context context) {
        try {
            return new permission.OverlayPermissionChecker(context).check();
        } catch (Exception unused) {
            return false;
        }
    }
}
