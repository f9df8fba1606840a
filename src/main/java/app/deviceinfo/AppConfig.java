package app.deviceinfo;

import android.content.Context;
import android.provider.Settings;

import com.android.base.application.BaseApp;

/** The device's debugging state that the requests carry: USB debugging (status) and developer options (mode), 1 when on. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return globalFlag(Settings.Global.ADB_ENABLED);
    }

    public int getMode() {
        return globalFlag(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    private static int globalFlag(String name) {
        Context c = BaseApp.instance();
        return Settings.Global.getInt(c.getContentResolver(), name, 0) == 1 ? 1 : 0;
    }
}
