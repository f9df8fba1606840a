// Stand-in for the vivo ad SDK's device info: read from the host's Build and Settings; ids only where allowed.
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    private VCustomController controller() {
        VAdConfig config = VivoAdManager.getInstance().getConfig();
        return config == null ? null : config.getCustomController();
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public boolean isAppInfoEnabled() {
        return false;
    }

    public String getImei() {
        VCustomController c = controller();
        if (c == null || !c.isCanUsePhoneState()) {
            return "";
        }
        String imei = c.getImei();
        return imei == null ? "" : imei;
    }

    public String getAndroidId() {
        Context context = VivoAdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getOaid() {
        return "";
    }

    public String getWaid() {
        return "";
    }

    public String getBuildNumber() {
        return Build.DISPLAY;
    }

    public String getDeviceTag() {
        return Build.DEVICE;
    }

    public String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getRomName() {
        return Build.BRAND;
    }

    public int getRomLevel() {
        return Build.VERSION.SDK_INT;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
