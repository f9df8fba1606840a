// Stand-in for the vivo ad SDK's ad kind check.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public final class AdTypeChecker {
    private AdTypeChecker() {
    }

    /** An ad for an app to download, with the app's details. */
    public static boolean isAppAd(AdModel ad) {
        return ad != null && ad.getAdStyle() == 1 && ad.getAppInfo() != null;
    }

    /** An app ad whose details (developer, size, summary) the card shows. */
    public static boolean showsAppDetails(AdModel ad) {
        return isAppAd(ad) && ad.toJson().optBoolean("showDetails", false);
    }

    /** The ad's style as the server gives it (see {@link AdModel#getAdStyle()}). */
    public static int getType(AdModel ad) {
        return ad == null ? 0 : ad.getAdStyle();
    }
}
