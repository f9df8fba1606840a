// Stand-in for the Huawei ads UI-engine loader's log.
package com.huawei.hms.ads.uiengineloader;

import android.util.Log;

public final class LoaderLogger {
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
