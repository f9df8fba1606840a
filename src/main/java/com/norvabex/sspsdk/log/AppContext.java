/*
 * Keeps static, process-wide state: the application Context, the configured main-process name, a
 * cached current-process name and a count of started activities. init must run first: it stores an
 * Application context and registers lifecycle callbacks that raise the count on each start and
 * lower it on each stop. After each change, notifyForegroundChanged tells the registered
 * listeners. isMainProcess and getCurrentProcessName look up process names lazily and cache them,
 * and turn any lookup failure into an empty name.
 */
package com.norvabex.sspsdk.log;

import ZN6hfv.UxhSlYxRhr_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.cache.ActivityLifecycleAdapter;
import com.norvabex.sspsdk.roll.BooleanListener;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppContext {
    /**
     * Set by init and null until then; it holds an application-level context, so no Activity is
     * kept alive through this static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Main process name as passed to init, or read later from ApplicationInfo by isMainProcess;
     * null or empty means it is not known yet.
     */
    private static String processName;

    /**
     * Cache for getCurrentProcessName; an empty result is not kept as cached, so the lookup runs
     * again on the next call.
     */
    private static String currentProcessName;

    /**
     * Copy-on-write set, so listeners added during a notification do not disturb the loop; adding
     * a listener that equals one already present leaves the set unchanged.
     */
    private static final CopyOnWriteArraySet<BooleanListener<Boolean>> foregroundListeners = new CopyOnWriteArraySet<>();

    private static int startedActivityCount;

    static void notifyForegroundChanged() {
        // Notifies only on the edges 1 (foreground, passes false) and 0 (background, passes true).
        // For example, A started gives 1 and notifies false; B started gives 2 and is skipped; A
        // stopped gives 1 and notifies false again.
        boolean background;
        if (startedActivityCount == 1) {
            background = false;
        } else if (startedActivityCount == 0) {
            background = true;
        } else {
            return;
        }
        UxhSlYxRhr_2.UxhSlYxRhr("", "");
        for (BooleanListener<Boolean> listener : foregroundListeners) {
            listener.onResult(background);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Android P and later ask Application.getProcessName; older releases reflect a static method
     * whose name depends on SDK 18. Any exception leaves the name empty.
     */
    public static String getCurrentProcessName() {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                Class<?> targetClass = Class.forName(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                String methodName;
                if (Build.VERSION.SDK_INT >= 18) {
                    methodName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                } else {
                    methodName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                }
                @SuppressLint("PrivateApi")
                Method getProcessName = targetClass.getDeclaredMethod(methodName);
                processName = (String) getProcessName.invoke(null);
            }
        } catch (Exception e) {
            e.toString();
        }

        // Application.getProcessName or the reflected call may return null, and null is stored as
        // empty.
        if (processName == null) {
            processName = "";
        }
        currentProcessName = processName;
        return processName;
    }

    public static boolean isMainProcess() {
        String processName = "";
        // Uses the name given to init when there is one; otherwise it reads the package's
        // ApplicationInfo.processName, and on failure stores null so the next call retries.
        if (!TextUtils.isEmpty(AppContext.processName)) {
            processName = AppContext.processName;
        } else {
            try {
                AppContext.processName = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), 0).processName;
            } catch (Exception e) {
                AppContext.processName = null;
                e.toString();
            }
            processName = AppContext.processName;
            if (processName == null) {
                processName = "";
            }
        }

        String currentProcessName = getCurrentProcessName();
        // If either name is unknown, the process is treated as the main one.
        if ("".equals(processName) || "".equals(currentProcessName)) {
            return true;
        } else {
            return processName.equals(currentProcessName);
        }
    }


    /**
     * Initialize the interface of AppContext. If it is a multi-process,
     * you can specify the main process name.
     *
     * @param context 上下文。
     * @param processName 主进程名字，可为空
     */
    public static void init(Context context, @Nullable String processName) {
        // A non-Application context is replaced by its application context; the cast below throws
        // ClassCastException if the stored context is not an Application.
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }

        AppContext.processName = processName;

        Application application = (Application) AppContext.getContext();
        // Each call registers a new callback pair, so calling init again makes every start and
        // stop change the count more than once.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                notifyForegroundChanged();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                notifyForegroundChanged();
            }
        });
    }

    public static void addForegroundListener(BooleanListener<Boolean> listener) {
        foregroundListeners.add(listener);
        // The new listener is called right away with a value from the current count, and later on
        // each foreground or background edge.
        listener.onResult(startedActivityCount < 0);
    }
}
