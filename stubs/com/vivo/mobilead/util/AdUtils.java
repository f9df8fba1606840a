// Stand-in for the vivo ad SDK's ad setting reader.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public final class AdUtils {
    private AdUtils() {
    }

    /** Whether the whole picture, not only the button, takes the click. */
    public static boolean isWidgetClickEnabled(AdModel ad) {
        return ad != null && ad.toJson().optBoolean("widgetClick", false);
    }
}
