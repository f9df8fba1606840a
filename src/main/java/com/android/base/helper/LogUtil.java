package com.android.base.helper;

import com.android.base.application.BaseApp;

public final class LogUtil {

    private LogUtil() {
    }

    public static boolean isDebug() {
        return BaseApp.instance() != null && BaseApp.instance().isDebug();
    }
}
