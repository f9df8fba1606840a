// Stand-in for the MobAd build of ExoPlayer's Util.
package com.ixtavio.exoplayer.core.i;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class v {
    private v() {
    }

    // The user agent: the application name and version and the system release.
    public static String a(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
