/*
 * Static helpers shared across the package for editing URL query parameters, converting between
 * pixels and density units, reading screen metrics, running work on the main thread, reading
 * streams and bitmaps, setting window UI flags, finding the Activity behind a Context, and
 * XOR-encoding strings. addOrReplaceParam sends work to replaceQueryParam when the key is already
 * present and to appendParam otherwise. removeQueryParam first reads the current value through
 * getQueryParameter2 so it can rebuild the exact text to delete. runOnUiThread and runDelayed
 * share one lazily created main-looper Handler. Many methods catch their own failures and return
 * null, an empty string or a partial result instead of throwing.
 */
package com.elravo.adn.base.utils;

import strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;

public class CommonUtil {

    public static final String SEPARATOR = StringLookup.get("", "");

    public static final int STATUS_BAR_LIGHT = 2;
    public static final int STATUS_BAR_DARK = 1;

    /**
     * Created on first use by getMainHandler and then reused for every post from runOnUiThread and
     * runDelayed.
     */
    private static Handler mainHandler;

    /**
     * Used by setSystemUiFlags to decide whether navigation hiding is applied.
     */
    private static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Divides the value by display density and truncates toward zero, so with density 2.0 an input
     * of 45 gives 22. The density of 0 check avoids a float division by zero, which would give
     * Infinity and cast to Integer.MAX_VALUE; in that case the input is returned truncated.
     */
    public static int px2dip(@NonNull Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        if (scale == 0) {
            return (int) dp;
        }
        return (int) (dp / scale);
    }

    /**
     * A null argument is ignored. Any Throwable from close is printed and swallowed, so a call
     * from a finally block never replaces the original exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 为url添加对应的参数，若URL中已经存在对应的key，则替换其值
     */
    public static String addOrReplaceParam(String url, String key, String value) {
        // Both url and key must be non-empty; otherwise the url is returned unchanged, including
        // when it is null.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // The key counts as present when the key followed by a looked-up string appears
            // anywhere in the url as a plain substring.
            if (url.contains(key + StringLookup.get("", ""))) {

                //做替换
                return replaceQueryParam(url, key, value);

            } else {
                String newUrl = url;

                // When the url lacks a looked-up marker string, that string is appended before the
                // parameter is added.
                if (!newUrl.contains(StringLookup.get("", ""))) {
                    newUrl += StringLookup.get("", "");
                }

                return appendParam(newUrl, key, value);

            }
        } else {
            return url;
        }
    }

    /**
     * Adds a joining string unless the url already ends with one, then the key, a looked-up joiner
     * and the URL-encoded value, with null encoded as empty. If the charset is unsupported, the
     * key and joiner are already appended and stay without a value.
     */
    private static String appendParam(String originUrl, String key, String value) {
        StringBuilder url = new StringBuilder(originUrl);
        if (!originUrl.endsWith(StringLookup.get("", ""))) {
            url.append(StringLookup.get("", ""));
        }

        try {
            url.append(key);
            url.append(StringLookup.get("", ""));
            url.append(URLEncoder.encode(value == null ? "" : value, StringLookup.get("", "")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url.toString();
    }

    /**
     * Scales by density, truncates, and never returns less than 1. With density 3.0, 0.2 dip gives
     * 0.6, which truncates to 0 and is raised to 1; zero and negative inputs also give 1.
     */
    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.max((int) (dip * scale), 1);
    }

    /**
     * Returns null for null input, for data BitmapFactory cannot decode, or when decoding throws
     * anything, including out-of-memory errors.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Encodes the new value (null becomes empty) and then rewrites every regex match of a
     * looked-up prefix, the key and a looked-up suffix. Matcher.quoteReplacement keeps any $ or \
     * in the value from being read as group references in the replacement.
     */
    private static String replaceQueryParam(String url, String key, String newValue) {
        String value = newValue == null ? "" : newValue;
        try {
            value = URLEncoder.encode(value, StringLookup.get("", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.replaceAll(StringLookup.get("", "") + key + StringLookup.get("", ""),
                key + StringLookup.get("", "") + Matcher.quoteReplacement(value));
    }

    /**
     * 删除URL里的某个参数，参数名为paramName。
     *
     * @param url       url
     * @param paramName 参数名
     * @return 删除后的URL
     */
    public static String removeQueryParam(String url, String paramName) {

        // Starting from the input means a null url, or a parameter that is not present, is
        // returned unchanged.
        String result = url;

        if (url != null) {

            // A null value means the parameter is absent. An empty string from a parse failure is
            // not null, so the removal still runs using an empty value.
            String param = getQueryParameter2(url, paramName);

            if (param != null) {

                // Rebuilds the parameter text by re-encoding the decoded value with Uri.encode.
                // The replacements below only match when the url encoded the value the same way.
                String encodedParam = paramName + StringLookup.get("", "") + Uri.encode(param);

                // Two passes with different leading strings cover the parameter in different
                // positions. String.replace removes every occurrence, not just the first.
                result = url.replace(StringLookup.get("", "") + encodedParam, "");

                result = result.replace(StringLookup.get("", "") + encodedParam, StringLookup.get("", ""));

            }
        }

        return result;

    }

    /**
     * Returns null when the parameter is absent and an empty string when parsing or lookup throws,
     * for example when Uri.getQueryParameter rejects a non-hierarchical URI; callers must handle
     * both.
     */
    public static String getQueryParameter2(String url, String paramName) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(paramName);
        } catch (Throwable e) {
            return "";
        }
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * The looked-up service name must resolve to a WindowManager, or the cast throws. On API 17
     * and above, getRealMetrics includes system decoration areas, so this height can be larger
     * than getDisplayHeight. Older versions fall back to getMetrics.
     */
    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));

        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }

        return metrics.heightPixels;

    }

    /**
     * Uses getMetrics rather than real metrics, so unlike getScreenHeight it reports the size
     * available to the app.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Encodes str with a looked-up charset, then XORs each byte with the password char at i mod
     * its length, cycling the key. With a 3-char password, byte 4 uses char 1. Only the low 8 bits
     * of each char affect the result, and an empty password makes the modulo throw
     * ArithmeticException.
     */
    public static byte[] xorBytes(String str, String password) {
        byte[] strBytes = null;

        try {
            strBytes = str.getBytes(StringLookup.get("", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int bytesLength = strBytes.length;
        int pwdLength = password.length();

        for (int i = 0; i < bytesLength; i++) {
            strBytes[i] = (byte) (strBytes[i] ^ password.charAt(i % pwdLength));
        }

        return strBytes;
    }

    public static String getHost3(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // When a looked-up string is missing from the url, it is prefixed so java.net.URL can
        // parse the text. Any parse failure returns an empty string.
        if (url.indexOf(StringLookup.get("", "")) < 0) {
            url = StringLookup.get("", "") + url;
        }

        try {
            return new URL(url).getHost();
        } catch (Throwable e) {
            return "";
        }
    }

    /*
     * 获取uri的scheme
     */
    @Nullable
    public static String getScheme2(@Nullable String uriStr) {
        // Returns null for empty input, for a parse failure, and for a relative URI, which has no
        // scheme.
        if (!TextUtils.isEmpty(uriStr)) {
            try {
                Uri uri = Uri.parse(uriStr);
                return uri.getScheme();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取显示区域的宽度像素
     *
     * @param context 上下文
     * @return WIDTH
     */
    public static int getDisplayWidth(Context context) {
        // Reads the app's resource metrics directly, without a WindowManager lookup.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取显示区域的高度像素
     *
     * @param context 上下文
     * @return HEIGHT
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * On the main thread the runnable finishes before this method returns. From any other thread
     * it is queued on the shared handler and runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public static int getScreenWidthDp(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        float density = outMetrics.density;

        // The pixel width is divided by density and truncated, so 1080 px at density 2.75 gives
        // 392.7 and returns 392.
        return (int) (outMetrics.widthPixels / density);

    }

    public static int getNavigationBarHeight(@NonNull Context context) {
        // Returns 0 unless NotchUtils reports a notch screen, in which case the value comes from
        // NotchUtils.
        int height = NotchUtils.isNotchScreen(context) ? NotchUtils.getSystemDimensionPixelSize() : 0;

        return height;
    }

    /**
     * Returns null on any failure and reads in 2048-byte chunks. The input stream is left open,
     * and closing it is the caller's job.
     */
    public static byte[] readBytes(InputStream inputStream) {
        byte[] result = null;
        try {
            result = readBytesWithBuffer(inputStream, 2 * 1024);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] readBytesWithBuffer(InputStream inputStream, int bufferSize) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                bos.write(buffer, 0, len);
            }

        } finally {
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray after
            // the finally block still returns everything that was read.
            closeQuietly(bos);
        }
        return bos.toByteArray();
    }

    /**
     * 延迟执行任务，在UI线程
     */
    public static void runDelayed(Runnable runnable, long delay) {
        // A delay of 0 or less goes through runOnUiThread, so on the main thread it runs at once
        // and synchronously. A positive delay is always posted, even from the main thread.
        if (delay > 0) {
            getMainHandler().postDelayed(runnable, delay);
        } else {
            runOnUiThread(runnable);
        }
    }

    public static void setSystemUiFlags(Window window, boolean dark) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Jelly Bean only the window fullscreen flag is available, so the dark argument has
        // no effect there.
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
        } else {
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            // Navigation hiding is used only when dark is set on KitKat or later; otherwise the
            // status bar alone is hidden.
            if (isAtLeastKitKat() && dark) {
                // 同时隐藏导航栏
                uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                // Sticky immersive mode lets a swipe show the bars briefly without clearing the
                // flags set here.
                uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            window.getDecorView().setSystemUiVisibility(uiOption);
        }
    }

    /**
     * Returns an Activity directly and unwraps a ContextWrapper recursively through its base
     * context. Other contexts are checked by class simple name against a looked-up name; on a
     * match, a delegate field on a looked-up class is read by reflection and returned only if it
     * is an Activity. Any other case, or any reflection failure, gives null.
     */
    @Nullable
    public static Context unwrapActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return context;
        }
        if (context instanceof ContextWrapper) {
            final Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext == null) {
                return null;
            }
            return unwrapActivity(baseContext);
        }

        if (context.getClass().getSimpleName().equals(StringLookup.get("", ""))
                ) {
            try {
                Class clz = Class.forName(StringLookup.get("", ""));
                Field delegateField = clz.getDeclaredField(StringLookup.get("", ""));
                delegateField.setAccessible(true);
                context = (Context) delegateField.get(context);
                return context instanceof Activity ? context : null;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {

            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * If the view's own context yields no Activity, the root view's context is tried next.
     */
    @Nullable
    public static Context getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = unwrapActivity(view.getContext());
        if (context == null && view.getRootView() != null) {
            context = unwrapActivity(view.getRootView().getContext());
        }
        return context;
    }

    /**
     * XORs the caller's array in place, so data is modified after the call. The key is the
     * password plus a looked-up suffix, so only bytes encoded with that extended key decode back.
     * The result is interned, and it stays null if the charset is unsupported.
     */
    public static String xorDecodeToString(byte[] data, String password) {
        String str = null;

        password += StringLookup.get("", "");

        int bytesLength = data.length;
        int pwdLength = password.length();

        for (int i = 0; i < bytesLength; i++) {
            data[i] = (byte) (data[i] ^ password.charAt(i % pwdLength));
        }

        try {
            str = new String(data, StringLookup.get("", "")).intern();
        } catch (UnsupportedEncodingException e) {

        }

        return str;
    }

}
