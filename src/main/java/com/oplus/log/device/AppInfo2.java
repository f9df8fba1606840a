/*
 * Holds process-wide app details in static fields and fills them lazily: the application context
 * set by init, version name and code read from the package manager, the region detected on first
 * use, and the current process name. The region fallbacks read appContext, so init must run before
 * isChina or isOverseas reach them. Version values use "" and -1 as not-yet-loaded markers, so a
 * failed lookup is retried on the next call.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.oplus.log.Logger;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.Iterator;
import java.util.List;

public final class AppInfo2 {
    public static volatile String processName = "";
    private static String versionName = "";
    private static int versionCode = -1;
    private static String region;
    private static Context appContext;

    private static final Object lock = new Object();

    public static Context getAppContext() {
        return appContext;
    }

    // calls a static method looked up by reflection with two string arguments
    private static String invokeHidden(String methodName, String defaultValue) {
        return (String) ReflectUtils.invokeStatic(ReflectUtils.loadClass(StringLookup.lookup("", "")),
                StringLookup.lookup("", ""), new Class[] {
                        String.class, String.class
                    }, new Object[] {
                        methodName, defaultValue
                    });
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Keeping the application context rather than the given one avoids holding on to an
            // activity or service.
            appContext = ctx.getApplicationContext();
        }
    }

    public static String getPackageName(Context ctx) {
        if (ctx != null) {
            return ctx.getPackageName();
        }
        return "";
    }

    /**
     * Both isChina and isOverseas start region detection on their first call through getRegion.
     */
    public static boolean isOverseas() {
        return !StringLookup.lookup("", "").equalsIgnoreCase(getRegion());
    }

    public static String getVersionName(Context ctx) {
        if (TextUtils.isEmpty(versionName) && ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            try {
                PackageInfo pkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, ctx.getPackageName(), 0);
                versionName = pkgInfo.versionName;
            } catch (Exception e) {
                if (Logger.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
        return versionName;
    }

    public static boolean isChina() {
        return StringLookup.lookup("", "").equalsIgnoreCase(getRegion());
    }

    public static int getVersionCode(Context ctx) {
        if (-1 == versionCode && ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            try {
                PackageInfo pkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, ctx.getPackageName(), 0);
                versionCode = pkgInfo.versionCode;
            } catch (Exception e) {
                if (Logger.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
        return versionCode;
    }

    private static String getRegion() {
        // Detection reruns only while region is still null after an earlier attempt.
        if (region == null) {
            detectRegion();
        }
        return region;
    }

    public static String getProcessName(Context ctx) {
        if (processName != null) {
            return processName;
        }
        synchronized (lock) {
            if (processName != null) {
                return processName;
            }
        }

        ActivityManager am = (ActivityManager) ctx.getSystemService(StringLookup.lookup("", ""));
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = PrivacyProxyCall.Proxy.getRunningAppProcesses(am);
        String currentProcess = null;
        Iterator<ActivityManager.RunningAppProcessInfo> iter = null;
        // An empty or missing process list leaves the iterator null, so the loop is skipped and
        // the name stays null.
        if (runningProcesses != null && !runningProcesses.isEmpty()) {
            iter = runningProcesses.iterator();
        }

        if (iter != null) {
            while (iter.hasNext()) {
                ActivityManager.RunningAppProcessInfo procInfo = iter.next();
                // Picks the first entry whose pid equals this process's pid.
                if (procInfo != null && procInfo.pid == android.os.Process.myPid()) {
                    currentProcess = procInfo.processName;
                    break;
                }
            }
        }

        // A null result is stored as well, so the checks above fall through again next time.
        processName = currentProcess;
        return currentProcess;
    }

    /**
     * Two paths by brand. A brand matching StringDecoder.brandTertiary reads a value through
     * invokeHidden and, when it equals one lookup value, replaces it with the locale's country
     * code, mapping one particular code to another value. Other brands read a value whose key is
     * built around StringDecoder.featureNamePart, and replace one specific result when the system
     * feature of a related name is absent.
     */
    private static void detectRegion() {
        String brand = DeviceRomDetector.getBrand();
        if (!TextUtils.isEmpty(brand) && (brand.trim()).equalsIgnoreCase(StringDecoder.brandTertiary)) {
            region = invokeHidden(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (StringLookup.lookup("", "").equalsIgnoreCase(region)) {
                // Reads the application context's locale, so appContext must already be set by
                // init.
                String countryCode = appContext.getResources().getConfiguration().locale.getCountry();
                if (StringLookup.lookup("", "").equalsIgnoreCase(countryCode)) {
                    region = StringLookup.lookup("", "");
                } else {
                    region = countryCode;
                }
            }
        } else {
            region = invokeHidden(StringLookup.lookup("", "") + StringDecoder.featureNamePart + StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (StringLookup.lookup("", "").equalsIgnoreCase(region) && !appContext.getPackageManager().hasSystemFeature(StringDecoder.featureNamePart + StringLookup.lookup("", ""))) {
                region = StringLookup.lookup("", "");
            }
        }
    }
}
