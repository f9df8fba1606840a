package com.meltezo.adsdkgroup.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class HttpManager {
    /** 可调试包：上报立即发出。 */
    public static boolean isDebugable(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
