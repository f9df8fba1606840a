// Stand-in for the Sigmob SDK's click link handler: opens the ad's link in the app that handles it.
package com.sigmob.sdk.base.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.SigmobContext;
import com.sigmob.sdk.base.models.BaseAdUnit;

public final class ClickUrlHandler {
    private ClickUrlHandler() {
    }

    public static void handle(BaseAdUnit adUnit, String url, boolean resolve) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intents.launchUrl(SigmobContext.getContext(), Uri.parse(url));
        } catch (Exception e) {
            SigmobLog.e("no app opens " + url, e);
        }
    }
}
