// Stand-in for the vivo ad SDK's page preload flag, read by the ad page through its bridge.
package com.vivo.mobilead.unified.base.view.h5;

import android.webkit.JavascriptInterface;

public class PreloadController {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
