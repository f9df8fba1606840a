// Stand-in for the vivo ad SDK's ad feature flags.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public final class AdFeatureUtils {
    private AdFeatureUtils() {
    }

    /** Whether the ad's one button both downloads and opens its app. */
    public static boolean isCombinedFunction(AdModel ad) {
        return ad != null && ad.toJson().optBoolean("combinedFunction", false);
    }
}
