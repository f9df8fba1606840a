// Stand-in for the vivo ad SDK's bridge gate: whether a page's download call may be served.
package com.vivo.mobilead.unified.base.view.h5;

import android.webkit.WebView;

final class DeepLinkListener {
    private DeepLinkListener() {
    }

    /** Bridge type 1 serves any attached page; other types serve none. */
    static boolean canHandle(int bridgeType, WebView webView) {
        return bridgeType == 1 && webView != null;
    }
}
