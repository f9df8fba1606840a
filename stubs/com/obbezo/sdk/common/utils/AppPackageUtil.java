// Stand-in for the Sigmob SDK's package helper.
package com.obbezo.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppPackageUtil {
    private AppPackageUtil() {
    }

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }
}
