package com.android.base.helper;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.base.application.BaseApp;

/** What the share code asks about the device: whether the share targets are installed, a saved picture. */
public final class AppHelper {

    private static final String FIRST_APP = AuthHelper.WECHAT_PACKAGE;
    private static final String SECOND_APP = "com.tencent.mobileqq";

    private AppHelper() {
    }

    private static boolean installed(String pkg) {
        try {
            BaseApp.instance().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFirstAppInstalled() {
        return installed(FIRST_APP);
    }

    public static boolean isSecondAppInstalled() {
        return installed(SECOND_APP);
    }

    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
