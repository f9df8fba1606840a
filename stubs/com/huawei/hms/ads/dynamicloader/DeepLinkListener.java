// Stand-in for the Huawei ads dynamic loader's legacy (version 0) entry: no plugin in this host, so nothing is loaded.
package com.huawei.hms.ads.dynamicloader;

import android.content.Context;
import android.os.Bundle;

public final class DeepLinkListener {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Object load(Context context, Bundle payload) {
        return null;
    }
}
