/*
 * Initializes the Qy ad SDK with the app id, the app name and a debug flag from Logger2.enabled.
 * When AdSdkManager has an auth controller, a custom controller is attached. It forwards IMEI,
 * Android ID, MAC, OAID and location from the auth controller each time the SDK asks. Its isCanUse
 * methods report false for phone MAC, IMEI, Android ID and Wi-Fi SSID, and the SSID getter returns
 * an empty string. Without an auth controller the builder keeps its defaults. Errors are caught
 * and their message logged.
 */
package app.adinit;

import static app.strings.StringLookup.lookup;

import android.app.Application;

import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QySdkConfig;
import com.vivo.mobilead.model.VLocation;

import ads.sdkinit.AdSdkManager;
import app.Logger2;

/**
 * Qy广告SDK初始化
 */
public class QySdkInitializer {

    public static void init(Application application, String appId, String appName) {
        try {
            // Read once. The anonymous controller captures this reference, so it keeps using this
            // object even if AdSdkManager later holds a different one.
            AdAuthCustomerController authController = AdSdkManager.getInstance().getAuthController();
            QySdkConfig.Builder builder = QySdkConfig.newAdConfig().appId(appId).appName(appName);
            builder.debug(Logger2.enabled);
            if (authController != null) {
                builder.qyCustomMade(new QyCustomMade() {
                    @Override
                    public String getDevImei() {
                        return authController.getImei();
                    }

                    @Override
                    public String getDevAndroidId() {
                        return authController.getAndroidId();
                    }

                    @Override
                    public String getDevMac() {
                        return authController.getMacAddress();
                    }

                    @Override
                    public String getOaid() {
                        return authController.getDevOaid();
                    }

                    @Override
                    public String getUserType() {
                        // Keeps the QyCustomMade default user type.
                        return super.getUserType();
                    }

                    @Override
                    public QyLocation getQyLocation() {
                        // The auth controller's VLocation is converted to a QyLocation by its
                        // latitude and longitude. A null location yields null, so the SDK gets no
                        // position.
                        VLocation location = authController.getLocation();
                        if (location != null) {
                            return new QyLocation(location.getLat(), location.getLng());
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        return false;
                    }

                    @Override
                    public String getWifiSSID() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return false;
                    }
                });
            }
            // Runs whether or not a custom controller was attached.
            QySdk.init(application, builder.build());
            Logger2.debug(lookup("", "") + appId + lookup("", "")+appName + lookup("", "")
                    + lookup("", ""));
        } catch (Exception e) {
            Logger2.debugJson(lookup("", ""), e.getMessage());
        }
    }
}
