/*
 * Starts the Sigmob ad SDK with the app id and key through the shared WindAds instance. It
 * attaches a custom controller that allows Android ID use and reads OAID, Android ID and IMEI from
 * AdSdkManager's user property on each call, so values updated later are picked up. The SDK
 * version is logged after start, and any exception is caught with only its message logged.
 */
package app.adinit;

import static app.strings.StringLookup.lookup;

import android.app.Application;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import ads.sdkinit.AdSdkManager;
import app.Logger2;

/**
 * Sigmob广告初始化
 */
public class SigmobInitializer {
    public static void init(final Application context, String appId, String appKey) {
        try {
            WindAds ads = WindAds.sharedAds();
            WindAdOptions options = new WindAdOptions(appId, appKey);
            options.setCustomController(new WindCustomController() {
                // Unlike the Qy controller, this one reports Android ID use as allowed.
                @Override public boolean isCanUseAndroidId() {
                    return true;
                }

                @Override public String getDevOaid() {
                    return AdSdkManager.getInstance().getUserProperty().getOaid();
                }

                @Override public String getAndroidId() {
                    return AdSdkManager.getInstance().getUserProperty().getAndroidId();
                }

                @Override public String getDevImei() {
                    return AdSdkManager.getInstance().getUserProperty().getImei();
                }
            });
            // The controller must be set on the options before this call, since the options are
            // handed over here.
            ads.startWithOptions(context, options);
            Logger2.debug(lookup("", "") + WindAds.getVersion());
        }catch (Exception e){
            Logger2.debugJson(lookup("", ""),e.getMessage());
        }
    }
}
