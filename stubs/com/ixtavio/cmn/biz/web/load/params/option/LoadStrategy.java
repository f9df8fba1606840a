// Stand-in for the SDK's web loading strategy: what a page load does on an SSL error (by default, refuse).
package com.ixtavio.cmn.biz.web.load.params.option;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public class LoadStrategy {
    public void onSslError(SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
