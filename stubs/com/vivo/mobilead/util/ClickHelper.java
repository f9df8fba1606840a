// Stand-in for the vivo ad SDK's click settings: whether a click on the ad, or on its install button, starts the
// app's download at once (the ad's auto-download flag).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public final class ClickHelper {
    private ClickHelper() {
    }

    public static boolean isClickAutoDownload(AdModel model) {
        return model != null && model.isAutoDownload();
    }

    public static boolean isInstallAutoDownload(AdModel model) {
        return model != null && model.getAppInfo() != null && model.isAutoDownload();
    }
}
