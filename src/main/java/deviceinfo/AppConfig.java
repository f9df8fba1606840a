package deviceinfo;

import android.os.Build;

/**
 * The app's identity under the names the start screens read it by: the version, the name the licence text
 * names (the app's label), and the description of the app that a failed start reports.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig instance() {
        return INSTANCE;
    }

    public int versionCode() {
        return appinfo.AppConfig.getInstance().versionCode();
    }

    public String getAccount() {
        return getAppName();
    }

    public String getAppName() {
        return appinfo.AppConfig.getInstance().getAppName();
    }

    /** Package, version and system of this install, for an error report. */
    public String errorMessage() {
        appinfo.AppConfig app = appinfo.AppConfig.getInstance();
        return app.getChannel() + " " + app.versionName() + "(" + app.versionCode() + ") " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }
}
