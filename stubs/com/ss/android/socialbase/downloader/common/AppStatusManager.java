// Stand-in for the downloader's app state watcher: follows the app's started activities and tells its listeners when the app comes to the front or leaves it.
package com.ss.android.socialbase.downloader.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStatusManager implements Application.ActivityLifecycleCallbacks {
    private static volatile AppStatusManager instance;
    private final List<AppStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public interface AppStatusChangeListener {
        void onAppForeground();

        void onAppBackground();
    }

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                    Context context = DownloadComponentManager.getAppContext();
                    if (context != null && context.getApplicationContext() instanceof Application) {
                        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
                    }
                }
            }
        }
        return instance;
    }

    public void registerAppSwitchListener(AppStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterAppSwitchListener(AppStatusChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isAppForeground() {
        return isAppFocus();
    }

    /** True while one of the app's activities is started. */
    public boolean isAppFocus() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (AppStatusChangeListener l : listeners) l.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (AppStatusChangeListener l : listeners) l.onAppBackground();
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
}
