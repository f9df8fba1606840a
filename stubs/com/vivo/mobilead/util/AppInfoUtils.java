// Stand-in for the vivo ad SDK's installed-app list: the packages the host can see, as a JSON array.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.VivoAdManager;

import org.json.JSONArray;

public class AppInfoUtils {
    private static final AppInfoUtils INSTANCE = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return INSTANCE;
    }

    public String getAppInfos(int adType) {
        Context context = VivoAdManager.getInstance().getContext();
        JSONArray array = new JSONArray();
        if (context != null) {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                array.put(info.packageName);
            }
        }
        return array.toString();
    }

    /** Whether the ad names the app it advertises. */
    public static boolean hasAppInfo(com.vivo.ad.model.AdModel ad) {
        return ad != null && ad.getAppInfo() != null;
    }
}
