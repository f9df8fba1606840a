package elmetix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens in the order they were created; the first screen registers it with the application. */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /** Starts tracking the application's screens; later calls do nothing. */
    public static synchronized void register(Application app) {
        if (instance == null && app != null) {
            instance = new ActivityStack();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(ACTIVITIES);
    }

    public static synchronized Activity top() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /** Closes every open screen. */
    public static void finishAll() {
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (ActivityStack.class) {
            ACTIVITIES.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityStack.class) {
            ACTIVITIES.remove(activity);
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
}
