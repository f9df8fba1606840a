/*
 * Determines the current process name by trying several sources in turn and caches the first
 * non-empty answer in a static field. getProcessName tries the platform API, then a reflective
 * static call, then a file whose path is built from the pid, then the activity manager's
 * running-process list. Each helper logs and returns null or empty on failure, so the chain moves
 * on to the next source. The activity manager is likewise fetched once and kept statically.
 */
package com.ixtavio.process.bridge.client;

import static app.strings.StringLookup.lookup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavio.process.bridge.bundle.BridgeLog;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameUtil {
    /**
     * Lazily caches the system service from the application context; it keeps returning null until
     * it is called with a non-null context.
     */
    public static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            if (context != null) {
                activityManager = (android.app.ActivityManager) context.getApplicationContext().getSystemService(lookup("", ""));
            }
        }
        return activityManager;
    }

    private static ActivityManager activityManager;

    /**
     * 通过接口获取进程名的值
     *
     * @return 进程名的值
     */
    private static String getProcessNameFromApi() {
        String processName = null;
        try {
            int api = Build.VERSION.SDK_INT;
            // Application.getProcessName exists only from API 28, so older devices fall through to
            // the other sources.
            if (api >= 28) {
                processName = Application.getProcessName();
            }
        } catch (Throwable tr) {
            BridgeLog.warn(lookup("", ""), lookup("", ""), tr);
        }
        return processName;
    }

    /**
     * 获取当前pid
     *
     * @return pid
     */
    public static int getMyPid(Context context) {
        // Stays -1 only if the pid call throws.
        int pid = -1;
        try {
            pid = android.os.Process.myPid();
        } catch (Exception e) {
            BridgeLog.warn(lookup("", ""), "", e);
        }

        BridgeLog.debug(lookup("", ""), lookup("", "")+pid);
        return pid;
    }

    /**
     * 通过反射获取进程名的值
     *
     * @return 进程名的值
     */
    private static String getProcessNameFromReflection() {
        String processName = null;
        try {
            // Loads the class without initializing it, then invokes a no-argument static method
            // reflectively; only a String result is accepted.
            Class<?> clazz = Class.forName(lookup("",
                    ""), false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(lookup("", ""));
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable tr) {
            BridgeLog.warn(lookup("", ""), lookup("", ""), tr);
        }
        return processName;
    }

    /**
     * 通过读取文件获取进程名的值
     *
     * @return 进程名的值
     */
    private static String getProcessNameFromProcFile() {
        String processName = null;
        if (TextUtils.isEmpty(processName)) {
            // The path wraps the current pid; only the first line is read and trimmed, and
            // try-with-resources closes the reader even when reading fails.
            try (BufferedReader reader = new BufferedReader(new FileReader(lookup("",
                    "") + android.os.Process.myPid() + lookup("", "")))) {
                processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
            } catch (Exception exception) {
                BridgeLog.warn(lookup("", ""), lookup("", ""), exception);
            }
        }
        return processName;
    }

    /**
     * Empty means not yet resolved; volatile makes a resolved name visible across threads, though
     * concurrent first calls may each run the whole chain.
     */
    private static volatile String cachedProcessName = "";

    /**
     * 获取进程名
     *
     * @return 返回进程名
     */
    public static String getProcessName(Context context) {
        try {
            // The chain runs only while the cache is empty, so if every source fails, later calls
            // try them all again.
            if (TextUtils.isEmpty(cachedProcessName)) {
                cachedProcessName = getProcessNameFromApi();
                if (TextUtils.isEmpty(cachedProcessName)) {
                    cachedProcessName = getProcessNameFromReflection();
                }

                if (TextUtils.isEmpty(cachedProcessName)) {
                    cachedProcessName = getProcessNameFromProcFile();
                }

                if (TextUtils.isEmpty(cachedProcessName)) {
                    cachedProcessName = getProcessNameFromManager(context);
                }
            }
        } catch (Throwable tr) {
            BridgeLog.warn(lookup("", ""), lookup("", ""), tr);
        }

        // Helpers may return null; normalizing to empty keeps the return value non-null and leaves
        // the next call free to retry.
        if (cachedProcessName == null) {
            cachedProcessName = "";
        }
        BridgeLog.debug(lookup("", ""), lookup("", "")+cachedProcessName);
        return cachedProcessName;
    }

    /**
     * 通过 activityManager来获取
     *
     * @return 返回进程名
     */
    private static String getProcessNameFromManager(Context context) {
        String strProcessName = "";
        try {
            ActivityManager manager = getActivityManager(context);
            if (manager != null) {
                // Scans the running processes for the entry whose pid equals ours; the empty
                // string is returned when none matches or no manager is available.
                List<ActivityManager.RunningAppProcessInfo> lstAppProcess = PrivacyProxyCall.Proxy.getRunningAppProcesses(manager);
                for (ActivityManager.RunningAppProcessInfo appProcess : lstAppProcess) {
                    // getMyPid is called again for each entry, logging each time.
                    if (appProcess.pid == getMyPid(context)) {
                        strProcessName = appProcess.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            BridgeLog.warn(lookup("", ""), lookup("", ""), e);
        }
        BridgeLog.debug(lookup("", ""), lookup("", "")+(strProcessName != null ? strProcessName : lookup("", "")));
        return strProcessName;
    }

}
