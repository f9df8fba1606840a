// Stand-in for the Noah SDK's activity lifecycle hub: ADN nodes register callbacks for the host's activities.
package com.elravo.sdk.business.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elravo.sdk.business.engine.AdContext;

public final class AdLoadListener {
    private static final AdLoadListener INSTANCE = new AdLoadListener();

    public static AdLoadListener getInstance() {
        return INSTANCE;
    }

    public void register(ActivityCallbacks callbacks) {
        Application app = AdContext.getApplication();
        if (app != null && callbacks != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void unregister(ActivityCallbacks callbacks) {
        Application app = AdContext.getApplication();
        if (app != null && callbacks != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    public abstract static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    }
}
