/*
 * Reads build properties from android.os.Build and turns a null into an empty string, so the
 * string getters never return null. The serial read is also gated by a PolicyManager check and, on
 * newer API levels, a permission check.
 */
package com.ixtavio.cmn.an.device;

import strings.EventNames;

import android.content.Context;
import android.os.Build;

import com.ixtavio.cmn.an.custom.policy.PolicyManager;
import com.ixtavio.cmn.log.Logger2;

public final class DeviceInfo {
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    /**
     * Returns "" for a null context or when PolicyManager refuses. Any exception is logged and
     * also yields "".
     */
    public static String getSerial(Context context) {
        String TAG = EventNames.lookup("", "");
        String ERROR_LOG = EventNames.lookup("", "");
        String PERMISSION = EventNames.lookup("",
                "");
        String serial = "";
        if (context != null) {
            if (PolicyManager.getInstance().canReadUserData(TAG)) {
                Context applicationContext = context.getApplicationContext();
                try {
                    // Up to API 28, Build.SERIAL is read directly. Above that, the permission is
                    // checked first, and any result other than 0 (PERMISSION_GRANTED) returns "".
                    if (Build.VERSION.SDK_INT <= 28) {
                        String str = Build.SERIAL;
                        if (str != null) {
                            serial = str;
                        }
                        return serial;
                    }
                    if (applicationContext.checkCallingOrSelfPermission(PERMISSION) != 0) {
                        return "";
                    }
                    String str = Build.SERIAL;
                    return str != null ? str : "";
                } catch (Exception e) {
                    Logger2.info(EventNames.lookup("", ""), ERROR_LOG, e);
                }
            }
        }
        return serial;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        return release == null ? "" : release;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand == null ? "" : brand;
    }

    public static String getManufacturer() {
        String manu = Build.MANUFACTURER;
        return manu == null ? "" : manu;
    }
}
