// Stand-in for the SDK class that ResourceLauncher uses (called members only).
package com.cdo.oaps.ad.compatible.base.launcher;

import java.util.Map;
import android.content.Context;
public class LauncherHelper {
    public static void launchActivity(Context arg0, Map<String,Object> arg1) {
    }
    public static <R> R support(Context arg0, String arg1, String arg2) { return null;
    }
}
