// Stand-in for the vivo ad SDK's image address reader: the ad's icon, else its app's.
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

public final class AdImageUrlUtils {
    private AdImageUrlUtils() {
    }

    public static String getIconUrl(AdModel ad) {
        String icon = ad.toJson().optString("iconUrl");
        if (TextUtils.isEmpty(icon) && ad.getAppInfo() != null) {
            icon = ad.getAppInfo().toJson().optString("iconUrl");
        }
        return icon;
    }
}
