package com.android.base.application;

import android.app.Application;

import com.android.base.helper.Logger2;
import com.tencent.bugly.crashreport.CrashReport;

import DeviceInfo.ConfigProvider;

/**
 * The app's Application base: keeps the instance and runs the subclass's start steps in order
 * (network first, then the app's own initialisation, then crash reporting).
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initNetwork();
        initialize();
        initCrashReport();
    }

    private void initCrashReport() {
        String appId = buglyAppId();
        if (appId == null || appId.isEmpty()) {
            Logger2.log("bugly app id missing");
            return;
        }
        try {
            CrashReport.initCrashReport(this, appId, isDebug());
        } catch (Throwable e) {
            Logger2.log("bugly init failed", e);
        }
    }

    /** Signs the user out in memory. */
    protected abstract void clearUser();

    /** The app's own start steps, run once from onCreate. */
    protected abstract void initialize();

    /** Sets up the network layer, before {@link #initialize()}. */
    protected void initNetwork() {
    }

    public abstract String buglyAppId();

    public String getApplicationId() {
        return getPackageName();
    }

    /** The app's configuration provider. */
    public abstract ConfigProvider getItem();

    public boolean isDebug() {
        return false;
    }
}
