// Stand-in for the SDK's environment check before an ad shows: the activity is there and neither finishing nor
// destroyed.
package com.ixtavio.cmn.an.env.check;

import android.app.Activity;

public final class EnvChecker {
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
