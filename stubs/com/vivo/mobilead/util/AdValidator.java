// Stand-in for the vivo ad SDK's ad field reader: the icon, title and button word an ad shows.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

public final class AdValidator {
    private AdValidator() {
    }

    public static String getIconUrl(AdModel ad) {
        return ad.toJson().optString("iconUrl");
    }

    public static String getTitle(AdModel ad) {
        return ad.getTitle();
    }

    public static String getActionText(Context context, AdModel ad) {
        String text = ad.getButtonText();
        return TextUtils.isEmpty(text) ? "View" : text;
    }

    public static boolean isValid(com.vivo.ad.model.AdMaterial material) {
        return material != null;
    }

    /** An ad whose click downloads an app. */
    public static boolean isDownloadAd(AdModel ad) {
        return ad != null && ad.getAdStyle() == 1 && ad.getAppInfo() != null;
    }
}
