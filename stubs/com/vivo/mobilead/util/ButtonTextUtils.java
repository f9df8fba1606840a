// Stand-in for the vivo ad SDK's button state reader.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;

public final class ButtonTextUtils {
    private ButtonTextUtils() {
    }

    /** 1 when the advertised app is on the device (the button opens it), else 0 (the button downloads it). */
    public static int getButtonStatus(Context context, AdModel ad) {
        return ad != null && ad.getAppInfo() != null
                && AppInstallUtils.isAppInstalled(context, ad.getAppInfo().getPackageName()) ? 1 : 0;
    }
}
