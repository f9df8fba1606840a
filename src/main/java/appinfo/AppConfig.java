package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.android.base.application.BaseApp;

import elmetix.ChannelConfigSync;

/**
 * The app's own identity as the ad and report code reads it: ids from the manifest's meta-data,
 * the channel, the name and version from the package, the device from Build.
 */
public final class AppConfig {
    public static final String KEY_PRODUCT = "app_product";
    public static final String KEY_APP_ID = "app_id";

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig instance() {
        return INSTANCE;
    }

    public static AppConfig get() {
        return INSTANCE;
    }

    public static Device currentDevice() {
        return new Device(Build.MODEL, Build.BRAND);
    }

    private static Context context() {
        return BaseApp.instance();
    }

    private static Bundle metaData() {
        Context c = context();
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? Bundle.EMPTY : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public String getProduct() {
        Object v = metaData().get(KEY_PRODUCT);
        return v == null ? "" : String.valueOf(v);
    }

    public int getAppId() {
        Object v = metaData().get(KEY_APP_ID);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getChannel() {
        return ChannelConfigSync.syncChannel(context());
    }

    public String channel() {
        return getChannel();
    }

    public String getAppName() {
        Context c = context();
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public int versionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String versionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        Context c = context();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device model and brand shown on the about screen. */
    public static final class Device {
        private final String model;
        private final String brand;

        Device(String model, String brand) {
            this.model = model;
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public String getBrand() {
            return brand;
        }
    }
}
