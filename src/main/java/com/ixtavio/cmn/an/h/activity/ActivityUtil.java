/*
 * Answers whether the app is in the foreground, using a single ActivityManager cached in a static
 * field. isAppInForeground requires two things to hold. isTopActivity must report that the top
 * task's top activity belongs to this app's package. isAppProcessImportant must find this process
 * listed with foreground importance. Each check logs any exception and reports false instead of
 * throwing.
 */
package com.ixtavio.cmn.an.h.activity;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.List;

/**
 * 活动管理器有关的帮助类
 */
public final class ActivityUtil {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * 活动管理器
     */
    private static ActivityManager activityManager;

    private static volatile String cachedValue = "";

    /**
     * 获取ActivityManager的对象,如果activityManager对象不存在,就通过"上下文"创建并返回它.
     *
     * @param context 上下文
     * @return ActivityManager 系统服务之一,用来管理激活中的组件、
     * 注册的组件以及其他应用层面的事物的状态 . 可以与之交互的组件,service,content providers.
     */
    public static ActivityManager getActivityManager(Context context) {
        // The first non-null context fixes the manager for the rest of the process, and later
        // calls ignore their argument. Using the application context keeps the static field from
        // holding a shorter-lived context.
        if ((activityManager == null) && (context != null)) {
            activityManager = (ActivityManager) context.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
        }
        return activityManager;
    }


    /**
     * 判断当前栈顶的Activity是否属于指定的包名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 属于该包名时返回true
     */
    public static boolean isTopActivity(Context context, String packageName) {
        boolean ret = false;

        try {
            ActivityManager activityManager = getActivityManager(context);
            if ((activityManager != null) && !StringUtils2.isEmpty(packageName)) {
                // Only the single top task is requested. A null list would throw on isEmpty inside
                // the try and give false.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = PrivacyProxyCall.Proxy.getRunningTasks(activityManager, 1);

                if (!runningTaskInfos.isEmpty()) {
                    ComponentName componentName = runningTaskInfos.get(0).topActivity;

                    if (componentName != null) {
                        if (componentName.getPackageName().equals(packageName)) {
                            ret = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }

    /**
     * 判断当前的app是否处于前台
     *
     * @param context 上下文
     * @return 处于前台时返回true
     */
    public static boolean isAppInForeground(Context context) {
        boolean ret = false;

        try {
            // A null context throws at getPackageName, and the catch turns this into false.
            boolean isTopActivity = isTopActivity(context, context.getPackageName());
            if (isTopActivity) {
                // The process check runs only after the top-activity check passes.
                ret = isAppProcessImportant(context);
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }

    /**
     * 判断当前进程是否为前台进程
     */
    public static boolean isAppProcessImportant(Context context) {
        boolean ret = false;

        try {
            ActivityManager activityManager = getActivityManager(context);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessInfos = PrivacyProxyCall.Proxy.getRunningAppProcesses(activityManager);

                if (appProcessInfos != null && appProcessInfos.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfos) {
                        // The loop does not stop at a match; ret only ever moves from false to
                        // true, so one matching entry is enough.
                        if ((processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                                && (processInfo.pid == android.os.Process.myPid())) {
                            ret = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }
}
