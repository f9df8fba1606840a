/*
 * Initializes the Noah ad SDK with the app key, plus a global debug flag taken from
 * Logger2.enabled, and logs the app id and SDK version afterwards. Device identifiers are supplied
 * through callbacks rather than fixed values, so the SDK reads the current OAID from
 * AdSdkManager's user property each time it asks.
 */
package app.adinit;

import static app.strings.StringLookup.lookup;

import android.app.Application;

import com.elravo.api.GlobalConfig;
import com.elravo.api.NoahSdk;
import com.elravo.api.NoahSdkConfig;

import ads.sdkinit.AdSdkManager;
import app.Logger2;

/**
 * 诺亚广告SDK初始化
 */
public class NoahInitializer {
    /** 初始化诺亚 Sdk  */
    public static void init(Application application, String appId) {
        try {
            NoahSdk.init(application,
                    new NoahSdkConfig.Builder()
                            .setAppKey(appId)
                            .setOuterSettings(new NoahSdkConfig.NoahOuterSettings() {

                                @Override
                                public String getOAID() {
                                    return AdSdkManager.getInstance().getUserProperty().getOaid();
                                }

                                @Override
                                public String getOAID2() {
                                    // Returns the same user-property OAID as getOAID; no second
                                    // identifier is kept.
                                    return AdSdkManager.getInstance().getUserProperty().getOaid();
                                }
                            })
                            .build(), new GlobalConfig.Builder().setDebug(Logger2.enabled).build());
            Logger2.debug(lookup("", "") + appId + lookup("", "") + NoahSdk.getSdkVersionName());
        }catch (Exception e){
            // Init failures are only logged, and the caller goes on without the SDK.
            Logger2.debugJson(lookup("", ""),e);
        }
    }
}
