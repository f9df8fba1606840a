// Stand-in for the common library's obfuscated network helper (cmn/func/util/g calls it): f the network detail,
// h the network type.
package com.ixtavio.cmn.an.h.c;

import android.content.Context;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.biz.web.browser.BrowserLauncher;

public final class a {
    private a() {
    }

    public static String f(Context context) {
        return NetworkUtil.getNetworkDetail(context);
    }

    public static String h(Context context) {
        return BrowserLauncher.getNetworkType(context);
    }
}
