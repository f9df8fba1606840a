// Stand-in for AndroidAutoSize (me.jessyan.autosize): its settings; init adapts each screen as it is created.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.jessyan.autosize.utils.AutoSizeLog;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean baseOnWidth = true;
    private boolean useDeviceSize;
    private float designWidthInDp = 360f;
    private AutoAdaptStrategy strategy;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setLog(boolean log) {
        AutoSizeLog.setDebug(log);
        return this;
    }

    public AutoSizeConfig init(Application application, boolean baseOnWidth, AutoAdaptStrategy strategy) {
        this.baseOnWidth = baseOnWidth;
        this.strategy = strategy;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (AutoSizeConfig.this.strategy != null) {
                    AutoSizeConfig.this.strategy.applyAdapt(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public float getDesignWidthInDp() {
        return designWidthInDp;
    }
}
