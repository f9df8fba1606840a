// Stand-in for the oplus logger's activity lifecycle hook: started and stopped activities go to its listeners.
package com.oplus.log.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oplus.log.collector.ActivityVisibilityListener;

import java.util.List;

public class LifecycleHolder {
    public List<ActivityVisibilityListener> listeners;

    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            List<ActivityVisibilityListener> current = listeners;
            if (current != null) {
                for (ActivityVisibilityListener listener : current) {
                    listener.onActivityStarted(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            List<ActivityVisibilityListener> current = listeners;
            if (current != null) {
                for (ActivityVisibilityListener listener : current) {
                    listener.onActivityStopped(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
