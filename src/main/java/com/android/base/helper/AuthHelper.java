package com.android.base.helper;

import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

/** Whether a WeChat sign-in can start: the WeChat app must be installed. */
public final class AuthHelper {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private AuthHelper() {
    }

    public static boolean canStartAuth() {
        try {
            BaseApp.instance().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
