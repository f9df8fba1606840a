// Stand-in for the Qy ad SDK's text, file, package and link helpers.
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.norvabex.sspsdk.log.AppContext;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class WebViewUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A key that names nothing: empty or blank. */
    public static boolean isInvalid(String s) {
        return isBlank(s);
    }

    /** A link with nothing in it matches no setting. */
    public static boolean isBlocked(String url) {
        return isBlank(url);
    }

    public static boolean isBlankUrl(String url) {
        return isBlank(url) || Uri.parse(url.trim()).getScheme() == null;
    }

    /** A web page link (http or https). */
    public static boolean isWebViewUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Whether a class of this name can be loaded. */
    public static boolean isAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static long parseLongOrDefault(String s, long fallback) {
        if (isBlank(s)) {
            return fallback;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static boolean isAppInstalled(String packageName) {
        if (isBlank(packageName) || AppContext.getContext() == null) {
            return false;
        }
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether an installed app answers to this package name. */
    public static boolean isResolvable(String packageName) {
        return isAppInstalled(packageName);
    }

    public static File cacheDirFor(Context context) {
        File dir = new File(context.getCacheDir(), "qy_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean removeFile(String path) {
        if (isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Opens a link (a web page when {@code web}) in the app that handles it, limited to {@code packageName} when given. */
    public static boolean openUrl(boolean web, Context context, String url, String packageName) {
        if (context == null || isBlank(url) || (web && !isWebViewUrl(url))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!isBlank(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isWebUrl(String url) {
        return isWebViewUrl(url);
    }

    public static byte[] toUtf8Bytes(String s) {
        return toBytes(s);
    }

    public static boolean openDeepLink(boolean web, Context context, String url, String packageName) {
        return openUrl(web, context, url, packageName);
    }

    /** Starts the installed app of this package. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || isBlank(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Whether the named optional part (a class) is present. */
    public static boolean isEnabled(String className) {
        return isAvailable(className);
    }

    public static boolean isSupported(String className) {
        return isAvailable(className);
    }
}
