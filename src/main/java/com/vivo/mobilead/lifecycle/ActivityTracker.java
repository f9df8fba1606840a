/*
 * Tracks activity lifecycle for the ad SDK and promotes cached pages through an overlay. Once
 * registered on the Application, the lifecycle callbacks keep a list of created activity class
 * names, the paused flag and the current and started activity, and forward pause and resume to the
 * listener and AdSwitchManager. cachePage and promoteCachedPage run on a private worker thread and
 * share cacheMap there. Promotion picks the oldest triggered entry still within ten minutes, and
 * showAppLabel posts the overlay to the main thread. The package receiver is registered once
 * through the current activity's application context and is unregistered when the cache empties.
 */
package com.vivo.mobilead.lifecycle;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdSwitchManager;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.OverlayWindow;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description : activity变化监听类
 */
public class ActivityTracker {

    private static final String TAG = StringLookup.decrypt("", "");

    /**
     * Last resumed activity. Its application context backs receiver registration, label lookup and
     * the overlay, so those methods return early while it is null.
     */
    private Activity currentActivity;
    private Activity startedActivity;
    private PackageChangeReceiver packageReceiver;
    private OverlayWindow overlayWindow;
    /**
     * Works as a 0/1 flag: registerPackageReceiver increments it only from 0, and
     * unregisterPackageReceiver decrements it only while above 0.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);
    /**
     * Bound to the main looper so overlay work posted from the worker thread runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActivityStateListener listener;
    // 缓存触发的时间间隔
    private long cacheIntervalMillis = 300000L;

    /**
     * Checked only by cachePage and registerPackageReceiver, before posting; tasks already posted
     * still run after it is cleared.
     */
    private boolean enabled = true;

    /**
     * Holder class defers creating the instance until the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }

    /**
     * The worker thread must be started before getLooper, otherwise there is no looper to build
     * workHandler on.
     */
    private ActivityTracker() {
        handlerThread = new HandlerThread(StringLookup.decrypt("", ""));
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.instance;
    }

    // activity个数计算使用
    private final LinkedList<String> activityNames = new LinkedList<>();
    /**
     * Starts false, so isForeground reports true before any lifecycle event arrives.
     */
    private boolean paused = false;
    /**
     * Lifecycle callbacks run on the main thread, so activityNames, paused and currentActivity are
     * written there.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivityName(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity dismisses the overlay, including one it was not shown on.
            if (overlayWindow != null) {
                overlayWindow.dismiss();
                overlayWindow = null;
            }
            removeActivityName(activity);
            // 所有 Activity 都已销毁
            if (activityNames.size() == 0) {
                Logger2.d(TAG, StringLookup.decrypt("", ""));
                NetworkUtils.onAllActivitiesDestroyed();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the most recently added class counts: with names [Main, Detail],
            // pausing Detail sets paused, while pausing Main leaves it unchanged.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onPaused();
                }
                AdSwitchManager.getInstance().pause();
                // setForeground receives false here, because paused was just set.
                AdSwitchManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // 只要有前台显示，就算作在前台
            paused = false;
            if (listener != null) {
                listener.onResumed();
            }
            AdSwitchManager.getInstance().resume();
            AdSwitchManager.getInstance().setForeground(!paused);
            // Only resumed activities become current; started ones are kept separately in
            // startedActivity.
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivity = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    private LinkedHashMap<String, CacheEntry> cacheMap = new LinkedHashMap<>();
    private HandlerThread handlerThread;
    private Handler workHandler;
    private long lastPromoteTime;

    /**
     * Marks pageName as triggered. If the app is in the foreground and more than
     * cacheIntervalMillis have passed since the last promotion, it then shows the oldest triggered
     * entry cached within the last 600000 ms. Unknown or empty names do nothing.
     */
    public void promoteCachedPage(String pageName) {
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                CacheEntry entry = cacheMap.get(pageName);
                if (entry == null) {
                    return;
                }
                // 更新当前缓存时的状态
                entry.setTriggered(true);

                // lastPromoteTime starts at 0, so the first promotion passes with the default
                // interval; after that, the default 300000 ms requires more than five minutes
                // between promotions.
                boolean hasIntervalSatisfied = (System.currentTimeMillis() - lastPromoteTime) > cacheIntervalMillis;
                boolean canShow = isForeground() && hasIntervalSatisfied;
                // Returning here leaves the entry triggered, so a later successful promotion can
                // still pick it.
                if (!canShow) {
                    return;
                }
                try {
                    // Scans in insertion order. Example: A triggered and cached 700 s ago, B
                    // untriggered, C triggered and cached 100 s ago. A is removed as stale and the
                    // scan restarts, B is skipped, and C is removed, shown and ends the loop.
                    Iterator<Map.Entry<String, CacheEntry>> iterator = cacheMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, CacheEntry> next = iterator.next();
                        // 获取当前缓存状态
                        CacheEntry currentEntry = next.getValue();
                        boolean canRemove = currentEntry.isTriggered();
                        if (canRemove) {
                            String currentPageName = next.getKey();
                            // Triggered entries are removed whether fresh or stale, so stale ones
                            // are discarded without being shown.
                            removeCache(currentPageName);
                            // Age counts from when cachePage first stored the entry. The iterator
                            // is replaced afterwards because removeCache changed the map outside
                            // it, and advancing the old iterator would throw
                            // ConcurrentModificationException.
                            boolean isInValidateTime = (System.currentTimeMillis() - currentEntry.getCacheTime()) <= 600000L;

                            if(isInValidateTime){
                                lastPromoteTime = System.currentTimeMillis();
                                // The cache key is passed on as a package name for the label
                                // lookup.
                                showAppLabel(currentPageName);
                                break;
                            }
                            // 缓存已变化，重新遍历
                            iterator = cacheMap.entrySet().iterator();
                        }
                    }
                } catch (Exception e) {
                    String msg = StringLookup.decrypt("", "") + e.getMessage();
                    Logger2.e(StringLookup.decrypt("", ""), msg);
                }

                //如果当前还有缓存那么就不需要取消监听  否则取消监听
                if (cacheMap.size() == 0) {
                    unregisterPackageReceiver();
                }
            }
        });
    }

    /**
     * Removes by simple class name. Since each name is stored once, the first destroy of any
     * instance of a class removes its entry.
     */
    private void removeActivityName(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            activityNames.remove(activity.getClass().getSimpleName());
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isForeground() {
        return !paused;
    }

    // 判断是否为最后加入的 activity
    public boolean isTopActivity(Activity activity) {
        // An empty list, a null activity or a blank name counts as top, so a pause in those cases
        // still sets paused.
        if (activityNames.size() == 0 || activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String name = activity.getClass().getSimpleName();
        // Because duplicates are never re-added, order reflects first creation: creating Main
        // again under [Main, Detail] keeps Detail on top.
        String lastActivityName = activityNames.get(activityNames.size() - 1);
        return name.equals(lastActivityName);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    private void removeCache(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        cacheMap.remove(pageName);
    }

    /**
     * On the worker thread, stores pageName with the current time and triggered cleared. A name
     * that is already cached keeps its original time and state, so caching it again does not
     * extend its ten-minute window.
     */
    public void cachePage(final String pageName) {
        if (!enabled) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                CacheEntry entry = cacheMap.get(pageName);
                if (entry == null) {
                    entry = new CacheEntry();
                    entry.setPackageName(pageName);
                    entry.setCacheTime(System.currentTimeMillis());
                    // 缓存时，记录当前的状态
                    entry.setTriggered(false);
                    cacheMap.put(pageName, entry);
                }
            }
        });
    }

    /**
     * The null check runs on the caller thread before posting. The registerCount check runs on the
     * worker thread, so repeat calls do nothing while the receiver is registered.
     */
    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        if (currentActivity == null) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 只注册一次
                if(registerCount.get()==0){
                    registerCount.incrementAndGet();

                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringLookup.decrypt("", ""));
                    filter.addDataScheme(StringLookup.decrypt("", ""));
                    packageReceiver = new PackageChangeReceiver();

                    // A failed registration is only logged, and registerCount stays at 1, so later
                    // calls do not register again until unregisterPackageReceiver runs.
                    try {
                        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                            currentActivity.getApplicationContext().registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
                        }else{
                            currentActivity.getApplicationContext().registerReceiver(packageReceiver, filter);
                        }
                    }catch (Exception e){
                        Logger2.e(StringLookup.decrypt("", ""),StringLookup.decrypt("", ""));
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread. The count drops before the receiver is unregistered, so it
     * returns to 0 even when unregisterReceiver throws.
     */
    public void unregisterPackageReceiver() {
        if (currentActivity == null) {
            return;
        }
        if(registerCount.get()>0){
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(packageReceiver);
            }catch (Exception e){
                Logger2.e(TAG,StringLookup.decrypt("", ""));
            }
        }
    }

    /**
     * Returns an empty string when no activity has resumed or the package lookup fails;
     * showAppLabel treats that as nothing to show.
     */
    private String getAppLabel(String pkgName) {
        if(currentActivity == null){
            return "";
        }
        ApplicationInfo ai;
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        try {
            ai = pm.getApplicationInfo(pkgName, 0);
            if (ai != null) {
                return pm.getApplicationLabel(ai).toString();
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * On the main thread, looks up the label, dismisses any previous overlay and creates a new one
     * on the current activity, so only the latest overlay stays referenced.
     */
    public void showAppLabel(final String pkgName) {
        if (currentActivity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // 获取应用名称
                    String appLabel = getAppLabel(pkgName);
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }
                    if(overlayWindow != null){
                        overlayWindow.dismiss();
                    }
                    overlayWindow = new OverlayWindow(currentActivity);
                    overlayWindow.show(pkgName, appLabel);
                } catch (Exception e) {
                    Logger2.e(StringLookup.decrypt("", ""),StringLookup.decrypt("", ""));
                }
            }
        });
    }

    /**
     * Called from the main-thread lifecycle callbacks: onResumed on every resume, onPaused only
     * for the top activity.
     */
    public interface ActivityStateListener {
        void onResumed();

        void onPaused();
    }

    /**
     * Holds a single listener; each call replaces the previous one, and null stops notifications.
     */
    public void setListener(ActivityStateListener listener) {
        this.listener = listener;
    }

    /**
     * Each class name is stored once, in order of first creation.
     */
    private void addActivityName(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            if (!activityNames.contains(name)) {
                activityNames.add(name);
            }
        }
    }

    // 设置两次缓存激活的间隔时间
    public void setCacheIntervalMillis(long cacheIntervalMillis){
        // Negative values are ignored. Zero means any elapsed time of at least 1 ms passes, since
        // the check is strictly greater.
        if(cacheIntervalMillis < 0){
            return;
        }
        this.cacheIntervalMillis = cacheIntervalMillis;
    }

    /**
     * Lifecycle tracking starts only after this call; a null application is ignored.
     */
    public void registerCallbacks(Application mApplication) {
        if(mApplication == null){
            return;
        }
        mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Last activity passed to onActivityStarted; it can differ from currentActivity until that
     * activity resumes.
     */
    public Activity getStartedActivity() {
        return startedActivity;
    }

    /**
     * Returns the most recently added class name, or an empty string when none are tracked.
     */
    public String getLastActivityName() {
        if(activityNames.isEmpty()){
            return "";
        }
        return activityNames.getLast();
    }

    public void setEnabled(boolean data) {
        enabled = data;
    }
}
