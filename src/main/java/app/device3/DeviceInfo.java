/*
 * Gathers device details from an Android Context: an identifier string from the system settings,
 * the network operator's name and numeric code, and a coarse screen orientation. The identifier
 * goes through PreferenceStore.getOrCompute under settingKey, and the settings read through
 * PrivacyProxyCall happens only inside the supplier. The other methods query a system service on
 * each call and return null or 0 when the service is absent.
 */
package app.device3;

import app.logging.AppLogger;
import velroza.PreferenceStore;
import app.strings.strings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.Collections;

public class DeviceInfo {
    /**
     * Key under which PreferenceStore looks up or stores the identifier.
     */
    public static final String settingKey = strings.decode("", "");

    @SuppressLint("HardwareIds")
    public static String getAndroidId(final Context context) {
        try {
            // The supplier is invoked when getOrCompute needs a value; it logs a trace, then reads
            // a string setting from the content resolver through the proxy.
            return PreferenceStore.getInstance(context).getOrCompute(settingKey, new PreferenceStore.ValueSupplier() {
                @Override
                public String supply() {
                    AppLogger.getInstance().traceTagged(Collections.singletonList(strings.decode("", "")), strings.decode("", ""), new Object[0]);
                    return PrivacyProxyCall.Proxy.getString(context.getContentResolver(), strings.decode("", ""));
                }
            });
        } catch (Throwable t) {
            // Any Throwable from the store, the supplier or the proxy is logged and becomes a null
            // result, so callers must handle null.
            AppLogger.getInstance().logTaggedThrowable(Collections.singletonList(strings.decode("", "")), strings.decode("", ""), t, new Object[0]);
            return null;
        }
    }

    public static String getOperatorName(Context context) {
        // The returned service is cast to TelephonyManager; a null service yields null instead of
        // an exception.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(strings.decode("", ""));
        if (tm != null) {
            return tm.getNetworkOperatorName();
        }
        return null;
    }

    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(strings.decode("", ""));
        if (tm != null) {
            // getNetworkOperator gives the numeric operator code (MCC followed by MNC), unlike the
            // display name returned above.
            return tm.getNetworkOperator();
        }
        return null;
    }

    // 1 when the display is not wider than tall, 2 when it is wider, 0 when unknown
    public static int getScreenOrientation(Context context) {
        int screenOrientation = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(strings.decode("", ""));
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                // A 1080x1920 display gives 1080 <= 1920, so 1; a square display also gives 1; a
                // 1920x1080 display gives 2.
                screenOrientation = display.getWidth() <= display.getHeight() ? 1 : 2;
            }
        }
        return screenOrientation;
    }
}
