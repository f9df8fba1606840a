// Stand-in for the privacy-sentry library's application holder: asks the framework for the running application.
package com.yl.lib.sentry.hook.util;

import android.app.Application;

public class AppContextHolder {
    public static Application getApplication() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Application) at.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
