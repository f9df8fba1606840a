/*
 * Wraps PackageManager and Context queries about installed apps, permissions, intents and display
 * cutouts into static calls that catch and log their own exceptions through Logger2. Most methods
 * start from a fallback result (false, -1, an empty string or null) and replace it only when the
 * lookup succeeds, so callers test the return value rather than catching errors. Every package
 * lookup goes through getPackageManager, which caches one manager in a static field. After the
 * first call with a non-null context, methods that do not check their context themselves still
 * work when passed null.
 */
package com.ixtavio.cmn.an.packages;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.ixtavio.cmn.an.digest.Constants2;
import com.ixtavio.cmn.an.digest.StringUtils2;
import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.List;

public final class PackageUtils {
    /**
     * Filled by the first getPackageManager call that gets a non-null context; nothing here resets
     * it, so the same manager serves every later call.
     */
    private static PackageManager packageManager = null;
    // System feature checked for a display cutout before API 28
    private static final String cutoutFeature = StringLookup.lookup("", "") + Constants2.propPrefix + StringLookup.lookup("", "");
    
    /**
     * Uses the application context so the cached manager is not tied to the Activity or Service
     * passed first. Returns null only when nothing is cached yet and context is null; once the
     * field is filled, the context argument is ignored.
     */
    public static PackageManager getPackageManager(Context context) {
        if(packageManager == null && context != null) {
            packageManager = context.getApplicationContext().getPackageManager();
        }
        return packageManager;
    }
    
    public static boolean canResolveIntent(Context context, Intent intent) {
        boolean result = false;
        try {
            if(context != null && intent != null) {
                PackageManager pkgMgr = getPackageManager(context);
                // MATCH_DEFAULT_ONLY limits the match to activities with the default category, the
                // ones startActivity would pick for an implicit intent; null arguments, no match
                // or any exception leave the result false.
                if(pkgMgr.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    result = true;
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    public static boolean hasNotch(Context context, View view) {
        boolean result = false;
        try {
            // From API 28 on, the answer comes from the view's root window insets, which are null
            // until the view is attached to a window, so call this after attachment; a null view
            // here gives false even when a context is given. Older versions use the system feature
            // flag and ignore the view.
            if(Build.VERSION.SDK_INT >= 28) {
                if(view != null) {
                    WindowInsets insets = view.getRootWindowInsets();
                    if(insets != null && insets.getDisplayCutout() != null) {
                        result = true;
                    }
                }
            } else if(context != null) {
                PackageManager pkgMgr = getPackageManager(context);
                result = pkgMgr.hasSystemFeature(cutoutFeature);
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    public static boolean hasPermission(Context context, String permissionName) {
        boolean result = false;
        if(context != null) {
            try {
                if(!StringUtils2.isEmpty(permissionName)) {
                    // checkCallingOrSelfPermission checks the process of an incoming IPC call, or
                    // this app's own process when none is in progress; a null context, empty name
                    // or denied permission gives false.
                    int checkResult = context.checkCallingOrSelfPermission(permissionName);
                    if(checkResult == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    }
                }
            } catch(Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
        return result;
    }
    
    /**
     * Returns -1 when the name is empty, no manager can be got or the package is not found. A null
     * context still works if the manager was cached by an earlier call.
     */
    public static int getVersionCode(Context context, String packageName) {
        int result = -1;
        try {
            PackageManager pkgMgr = getPackageManager(context);
            if(pkgMgr != null && !StringUtils2.isEmpty(packageName)) {
                try {
                    // Flag 0 asks for the base PackageInfo with no extra sections; a missing
                    // package throws NameNotFoundException, caught below so the result stays -1.
                    PackageInfo pkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(pkgMgr, packageName, 0);
                    result = pkgInfo.versionCode;
                } catch(PackageManager.NameNotFoundException pnfe) {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), pnfe);
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    @Deprecated
    public static List<String> getPackageNames(Context context) {
        return null;
    }
    
    public static String getVersionName(Context context, String packageName) {
        String result = "";
        try {
            PackageManager pkgMgr = getPackageManager(context);
            if(pkgMgr != null && !StringUtils2.isEmpty(packageName)) {
                try {
                    PackageInfo pkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(pkgMgr, packageName, 0);
                    result = pkgInfo.versionName;
                } catch(PackageManager.NameNotFoundException pnfe) {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), pnfe);
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        // versionName can be null for a package that declares none, so it becomes an empty string,
        // the same value a lookup failure gives.
        if(result == null) {
            result = "";
        }
        return result;
    }
    
    /**
     * Unlike getVersionCode, this requires a non-null context even when a manager is cached. A
     * failed lookup counts as not installed and is not logged; only failures outside the lookup
     * reach the log.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        if (context != null) {
            try {
                if(StringUtils2.isEmpty(packageName)) {
                    return result;
                }
                PackageManager pkgMgr = getPackageManager(context);
                if(pkgMgr == null) {
                    return result;
                }
                try {
                    ApplicationInfo appInfo = pkgMgr.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    if(appInfo != null) {
                        result = true;
                    }
                } catch(Exception e) {
                    // treated as not installed
                }
            } catch(Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
        return result;
    }
    
    /**
     * True means startActivity returned without error, not that the app is visible; a package with
     * no launcher activity gives a null launch intent and so false.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        try {
            if(context != null) {
                if(!StringUtils2.isEmpty(packageName)) {
                    PackageManager pkgMgr = getPackageManager(context);
                    if(pkgMgr != null) {
                        try {
                            Intent intent = pkgMgr.getLaunchIntentForPackage(packageName);
                            if(intent != null) {
                                // Needed because the context may be the application or a service
                                // rather than an Activity, and starting an activity from such a
                                // context without a new task throws.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                result = true;
                            }
                        } catch(Exception e) {
                            Logger2.info(StringLookup.lookup("", ""), "", e);
                        }
                    }
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    /**
     * No context check here: getPackageManager's null guard covers it, so a cached manager also
     * serves a null context. Returns null when the package is not found.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable result = null;
        try {
            PackageManager pkgMgr = getPackageManager(context);
            if(pkgMgr != null && !StringUtils2.isEmpty(packageName)) {
                try {
                    result = pkgMgr.getApplicationIcon(packageName);
                } catch(PackageManager.NameNotFoundException pnfe) {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), pnfe);
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    public static String getAppLabel(Context context, String packageName) {
        String result = "";
        try {
            if(context != null) {
                if(!StringUtils2.isEmpty(packageName)) {
                    PackageManager pkgMgr = getPackageManager(context);
                    if(pkgMgr != null) {
                        try {
                            ApplicationInfo appInfo = pkgMgr.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                            if(appInfo != null) {
                                // loadLabel uses the app's label, or its package name when none is
                                // set; the empty default stays only when the lookup fails.
                                result = appInfo.loadLabel(pkgMgr).toString();
                            }
                        } catch(Exception e) {
                            Logger2.info(StringLookup.lookup("", ""), "", e);
                        }
                    }
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    /**
     * Same lookup as isPackageInstalled but returns the info object, with the manifest meta-data
     * bundle loaded by GET_META_DATA. Null means an empty name, a null context, no manager or a
     * package that was not found.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        ApplicationInfo result = null;
        try {
            if(context != null) {
                if(StringUtils2.isEmpty(packageName)) {
                    return result;
                }
                PackageManager pkgMgr = getPackageManager(context);
                if(pkgMgr == null) {
                    return result;
                }
                try {
                    result = pkgMgr.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                } catch(Exception e) {
                    // treated as not installed
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }

}
