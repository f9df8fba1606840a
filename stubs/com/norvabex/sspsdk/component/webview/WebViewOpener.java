// Stand-in for the Qy ad SDK's external opener: opens the ad's click link in the app that handles it.
package com.norvabex.sspsdk.component.webview;

import android.app.Activity;

import com.norvabex.sspsdk.ad.info.AdInfo2;

public class WebViewOpener {
    private final Activity host;
    private final AdInfo2 info;

    public WebViewOpener(Activity host, AdInfo2 info) {
        this.host = host;
        this.info = info;
    }

    public boolean open(Activity activity) {
        return WebViewUtils.openUrl(true, activity != null ? activity : host, info.getClickUrl(), null);
    }
}
