// Stand-in for the oplus logger's application context holder: the context AppInfo2 keeps.
package com.oplus.log.device;

import android.content.Context;

public final class AppContextHolder {
    public static Context getAppContext() {
        return AppInfo2.getAppContext();
    }
}
