/*
 * Initializes the Baidu ad SDK with the given app id and a download dialog whose type and
 * animation style are both 0. HTTPS is turned off while Logger2 is enabled. After init it sets
 * whether the SDK may read the device ID from AdSdkManager.adCacheEnabled. Any exception is caught
 * and its message logged, so a failed init does not stop the caller.
 */
package app.adinit;

import static app.strings.StringLookup.lookup;

import android.app.Application;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import ads.sdkinit.AdSdkManager;
import app.Logger2;

/**
 * 百度广告初始化
 */
public class BaiduInitializer {
    public static void init5(Application application, String appKey) {
        try {
            BDAdConfig.Builder builder = new BDAdConfig.Builder();
            BDDialogParams dialogParams = new BDDialogParams.Builder()
                    .setDlDialogType(0).setDlDialogAnimStyle(0)
                    .build();
            builder.setAppsid(appKey)
                    .setDialogParams(dialogParams);
            if (Logger2.enabled) {
                //禁止https
                builder.setHttps(false);
            }
            BDAdConfig config = builder.build(application);
            config.init();

            // 是否允许SDK读取设备ID
            MobadsPermissionSettings.setPermissionReadDeviceID(AdSdkManager.adCacheEnabled);
        }catch (Exception e){
            Logger2.debugJson(lookup("", ""),e.getMessage());
        }
    }
}
