package device;

import android.content.res.Configuration;

import com.android.base.application.BaseApp;

/** The kind of device the app runs on, from its smallest screen width: 1 phone, 2 small tablet, 3 large tablet. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static int getDeviceType() {
        Configuration config = BaseApp.instance().getResources().getConfiguration();
        if (config.smallestScreenWidthDp >= 720) {
            return 3;
        }
        return config.smallestScreenWidthDp >= 600 ? 2 : 1;
    }

    public static boolean isTablet() {
        return getDeviceType() != 1;
    }
}
