/*
 * Resolves and caches, per instance, this process's package name, pid and process name. These tell
 * whether the code runs in the main process and build per-process file names. The process name
 * comes from three sources in order, stopping at the first non-empty answer:
 * Application.getProcessName on API 28+, then a reflective static method call, then the
 * ActivityManager running-process list matched by pid. Each source catches its own errors and
 * returns "" so the next can run. Empty results are never cached, so a failed resolution is
 * retried on the next call.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    private static final String LOG_TAG = StringLookup.decrypt("", "");

    private final Context context;

    /**
     * An empty string or a pid of 0 means the value is not resolved yet.
     */
    private String cachedProcessName = "";
    private String cachedPackageName = "";
    private int cachedPid = 0;

    private final Object lock = new Object();

    public ProcessUtils(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(cachedPackageName)) {
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                cachedPackageName = packageName;
            }
        }

        return cachedPackageName;
    }

    public int getPid() {
        // The pid is fixed for the life of the process, so it is read once.
        if (cachedPid <= 0) {
            cachedPid = android.os.Process.myPid();
        }

        return cachedPid;
    }

    public String getProcessName() {
        // The emptiness check sits outside the lock and is not repeated inside it. The lock only
        // stops resolutions from running at the same time, and a thread that waited still resolves
        // again.
        if (TextUtils.isEmpty(cachedProcessName)) {
            synchronized (lock) {
                String processName = getProcessNameFromApplication();
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameViaReflection();
                }
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(context);
                }
                if (!TextUtils.isEmpty(processName)) {
                    cachedProcessName = processName;
                }
            }
        }

        return cachedProcessName;
    }

    private static String getProcessNameFromApplication() {
        // Application.getProcessName exists only from API 28 (P); older releases return "" so the
        // caller moves to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (Throwable e) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(LOG_TAG, StringLookup.decrypt("", ""), e);
                }
            }
        }

        return "";
    }

    private static String getProcessNameViaReflection() {
        try {
            // The class is loaded through the framework class loader without being initialised.
            // The named method is then invoked as static, with a null receiver.
            Class<?> activityThreadClass = Class.forName(StringLookup.decrypt("", ""),
                    false, Application.class.getClassLoader());
            Method getProcessNameMethod = activityThreadClass.getDeclaredMethod(StringLookup.decrypt("", ""));
            getProcessNameMethod.setAccessible(true);
            Object result = getProcessNameMethod.invoke(null);
            // A non-String or empty result counts as a failure and yields "".
            if (result instanceof String) {
                String processName = (String) result;
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            }
        } catch (Throwable e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(LOG_TAG, StringLookup.decrypt("", ""), e);
            }
        }
        return "";
    }

    /**
     * True only when the resolved name equals the package name. If resolution failed, the empty
     * name makes this false for any non-empty package name.
     */
    public boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }

    public String getProcessSuffix() {
        String packageName = getPackageName();
        String processName = getProcessName();
        if (packageName.equals(processName)) {
            return "";
        }

        // For a name made of the package, a separator and a tail, only the tail is returned. If
        // the separator is missing or at index 0, the whole process name comes back.
        int startIdx = processName.indexOf(StringLookup.decrypt("", ""));
        return startIdx > 0 ? processName.substring(startIdx + 1) : processName;
    }

    public String appendProcessSuffix(String fileName) {
        String processSuffix = getProcessSuffix();
        // The main process, or one whose suffix is empty, gets one fixed ending. Other processes
        // get their suffix between two fixed strings, so each process has a distinct file name.
        if (TextUtils.isEmpty(processSuffix)) {
            fileName += StringLookup.decrypt("", "");
        } else {
            fileName += StringLookup.decrypt("", "") + processSuffix + StringLookup.decrypt("", "");
        }
        return fileName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return "";
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringLookup.decrypt("", ""));
            if (activityManager != null) {
                // The list is fetched through the proxy wrapper, and the first entry whose pid
                // matches this process supplies the name. No match leaves the name empty.
                List<ActivityManager.RunningAppProcessInfo> pids = PrivacyProxyCall.Proxy.getRunningAppProcesses(activityManager);
                if (pids != null) {
                    String processName = "";
                    for (ActivityManager.RunningAppProcessInfo info : pids) {
                        if (info.pid == pid) {
                            processName = info.processName;
                            break;
                        }
                    }
                    return !TextUtils.isEmpty(processName) ? processName : "";
                }
            }
        } catch (Throwable e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(LOG_TAG, StringLookup.decrypt("", ""), e);
            }
        }
        return "";
    }

}
