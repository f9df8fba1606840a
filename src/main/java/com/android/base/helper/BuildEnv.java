package com.android.base.helper;

import android.content.pm.ApplicationInfo;

import com.android.base.application.BaseApp;

public final class BuildEnv {

    private BuildEnv() {
    }

    public static boolean isDebug() {
        BaseApp app = BaseApp.instance();
        return app != null && (app.isDebug()
                || (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
