package DeviceInfo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.android.base.application.BaseApp;

/**
 * The app's identity as the code reads it: the application's {@link ConfigProvider} (BaseApp.getItem()),
 * read through the names its callers use.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig get() {
        return INSTANCE;
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private static ConfigProvider provider() {
        return BaseApp.instance().getItem();
    }

    public String channel() {
        return provider().getChannel();
    }

    /** The device's id as the app reports it. */
    public String clientId() {
        return provider().getDeviceId();
    }

    /** The app's id at its server. */
    public String sourceId() {
        return String.valueOf(provider().getAppId());
    }

    /** The WeChat app id of the sign-in: the app's key there. */
    public String getWxAppId() {
        return provider().getAppKey();
    }

    public String getLabel() {
        return provider().getAppName();
    }

    /** The folder of the app's downloads. */
    public String getDirName() {
        Context c = BaseApp.instance();
        java.io.File dir = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : c.getFilesDir()).getAbsolutePath();
    }

    /** The last known position as "latitude,longitude", or "" when none is known or allowed. */
    public String location() {
        try {
            LocationManager lm = (LocationManager) BaseApp.instance().getSystemService(Context.LOCATION_SERVICE);
            Location l = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return l == null ? "" : l.getLatitude() + "," + l.getLongitude();
        } catch (SecurityException e) {
            return "";
        }
    }
}
