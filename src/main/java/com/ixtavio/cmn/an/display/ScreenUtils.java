/*
 * Converts between pixels, dp and sp, reports screen size, orientation and rotation, and adds or
 * removes views through the window manager. The window manager, densities, conversion ratios and
 * screen size are each looked up on first use and kept in static fields for the life of the
 * process, so once a value is stored the passed context no longer affects it. Conversions go
 * through getDpRatio or getSpRatio, which read the densities and, on devices matching
 * Constants2.brandName, the cached screen width. Display metrics come from a reflective call on
 * the default display, with resource metrics as the fallback. Most failures are logged and turned
 * into defaults such as 0, false, null or {-1, -1} instead of being thrown.
 */
package com.ixtavio.cmn.an.display;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.ixtavio.cmn.an.digest.Constants2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

import java.lang.reflect.Method;

/**
 * <p>屏幕工具类</p>
 * <p>部分方法执行时需要和窗口管理器通信</p>
 */
public final class ScreenUtils {

    private static WindowManager windowManager;
    /**
     * Cached conversion ratios; 0 means not yet computed, so each getter keeps retrying until it
     * stores a non-zero value.
     */
    private static float spRatio, dpRatio;
    /**
     * density comes from resource metrics and displayDensity from getDisplayMetrics3; getDpRatio
     * compares the two.
     */
    private static float density, displayDensity;
    private static float scaledDensity, displayScaledDensity;
    /**
     * Holds the short edge first and the long edge second; stays null until a metrics read
     * succeeds.
     */
    private static int[] cachedScreenSize;
    private static float screenWidthCache;
    private static int rotationCache;

    public ScreenUtils() {
    }

    /**
     * Divides by the dp ratio and adds 0.5 before truncating, which rounds non-negative input to
     * the nearest integer; e.g. 540 px at ratio 3.0 gives 180.5, truncated to 180. A null context
     * returns the input truncated but unscaled.
     */
    public static int pxToDp(Context context, final float pxValue) {
        if (context != null) {
            float ratio = getDpRatio(context);
            return (int) (pxValue / ratio + 0.5f);
        }

        return (int) pxValue;
    }

    /**
     * Same rounding as pxToDp in the other direction; e.g. 16 dp at ratio 2.75 gives 44.5,
     * truncated to 44.
     */
    public static int dpToPx(Context context, final float dpValue) {
        if (context != null) {
            float ratio = getDpRatio(context);
            return (int) (dpValue * ratio + 0.5f);
        }

        return (int) dpValue;
    }

    /**
     * Delegates to dpToPx unchanged, as does dp2px.
     */
    public static int dip2px(Context context, final float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dp2px(Context context, final float dpValue) {
        return dpToPx(context, dpValue);
    }

    /**
     * Uses the sp ratio, which is derived from scaledDensity rather than density; e.g. 14 sp at
     * ratio 3.0 gives 42.5, truncated to 42.
     */
    public static int spToPx(Context context, final float spValue) {
        if (context != null) {
            float ratio = getSpRatio(context);
            return (int) (spValue * ratio + 0.5f);
        }

        return (int) spValue;
    }


    /**
     * Fetched once from the application context rather than the passed one, then reused; returns
     * null until it has been called with a non-null context.
     */
    public static WindowManager getWindowManager(Context context) {
        if ((windowManager == null) && (context != null)) {
            windowManager = (WindowManager) context
                    .getApplicationContext()
                    .getSystemService(StringLookup.lookup("", ""));
        }

        return windowManager;
    }

    /**
     * Always the short edge, because orientation is ignored; getScreenHeight always gives the long
     * edge.
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context, true)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context, true)[1];
    }

    /**
     * Example: metrics of 1920 x 1080 cache {1080, 1920}. A portrait query, or one that ignores
     * orientation, returns that pair, while a landscape query returns {1920, 1080}. Each call
     * returns a new array, so callers cannot alter the cache.
     */
    private static int[] getScreenSize(Context context, boolean ignoreOrientation) {
        try {
            if (cachedScreenSize == null) {
                if (context != null) {
                    final DisplayMetrics metrics = getDisplayMetrics3(context);
                    final int width = metrics.widthPixels;
                    final int height = metrics.heightPixels;

                    // 缓存中以短边为宽、长边为高
                    final int[] size = new int[2];

                    size[0] = width > height ? height : width;
                    size[1] = width > height ? width : height;

                    cachedScreenSize = size;
                }
            }
        } catch (Exception e) {
            // A null result from getDisplayMetrics3 surfaces here as a NullPointerException and
            // leaves the cache null.
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }

        if (cachedScreenSize != null) {
            // isPortrait is evaluated only when orientation matters, so the public width and
            // height getters never consult the configuration.
            if (ignoreOrientation || isPortrait(context)) {
                return new int[]{cachedScreenSize[0], cachedScreenSize[1]};
            } else {
                return new int[]{cachedScreenSize[1], cachedScreenSize[0]};
            }
        }

        // Returned when no size could be read, e.g. on a null context before anything was cached.
        return new int[]{-1, -1};
    }

    public static boolean isSpecialDevice() {
        return isDeviceMatch(Constants2.brandName);
    }

    /**
     * Tests whether the FLAG_FULLSCREEN bit is set in the window's current layout flags; a null
     * activity or any exception gives false.
     */
    public static boolean isFullScreen(Activity activity) {
        boolean hasNotch = false;

        if (activity != null) {
            try {
                hasNotch = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
        return hasNotch;
    }

    /**
     * Reads density from resource metrics on the first call with a non-null context and returns
     * the cached value after that; a null context before then returns 0.
     */
    public static float getDensity(Context context) {
        if (0 != density) {
            return density;
        }

        if (context != null) {
            density = getResourceMetrics(context).density;
        }

        return density;
    }

    /**
     * Same caching as getDensity, but reads through getDisplayMetrics3, so the value can differ
     * from the resource density.
     */
    public static float getDisplayDensity(Context context) {
        if (0 != displayDensity) {
            return displayDensity;
        }

        if (context != null) {
            displayDensity = getDisplayMetrics3(context).density;
        }

        return displayDensity;
    }

    /**
     * A null context raises a NullPointerException here, whereas isPortrait logs it and returns
     * false.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        boolean result = false;
        try {
            final Configuration config = context.getResources().getConfiguration();
            // A missing configuration counts as portrait; landscape and undefined orientations
            // give false.
            result = (config == null || config
                    .orientation == Configuration.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }

        return result;
    }

    /**
     * Cached like getDensity; scaledDensity is the metrics value used for sp sizes.
     */
    public static float getScaledDensity(Context context) {
        if (0 != scaledDensity) {
            return scaledDensity;
        }

        if (context != null) {
            scaledDensity = getResourceMetrics(context).scaledDensity;
        }

        return scaledDensity;
    }

    public static float getDisplayScaledDensity(Context context) {
        if (0 != displayScaledDensity) {
            return displayScaledDensity;
        }

        if (context != null) {
            displayScaledDensity = getDisplayMetrics3(context).scaledDensity;
        }

        return displayScaledDensity;
    }

    // 返回 (360 - 屏幕旋转角度) % 360
    public static int getRotationDegrees(Context context) {
        // Example: a display rotated 90 degrees yields 270, and one rotated 270 yields 90.
        // Rotation 0, any unlisted value and any exception all leave 0.
        int degrees = 0;

        if (context != null) {
            try {
                final int rotation = getRotation2(context);

                switch (rotation) {
                    case 90: {
                        degrees = 270;
                        break;
                    }
                    case 180: {
                        degrees = 180;
                        break;
                    }
                    case 270: {
                        degrees = 90;
                        break;
                    }
                    default: {
                        degrees = 0;
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }

        return degrees;
    }

    // 返回屏幕旋转角度：0、90、180 或 270
    public static int getRotation2(Context context) {
        int rot = 0;

        if (context != null) {
            try {
                final WindowManager manager = getWindowManager(context);

                if (manager != null) {
                    try {
                        // Maps the Surface.ROTATION_* constants to degrees; ROTATION_0 and unknown
                        // values keep the initial 0.
                        switch (manager.getDefaultDisplay().getRotation()) {
                            case Surface.ROTATION_90: {
                                rot = 90;
                                break;
                            }
                            case Surface.ROTATION_180: {
                                rot = 180;
                                break;
                            }
                            case Surface.ROTATION_270: {
                                rot = 270;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.info(StringLookup.lookup("", ""), "", e);
                    }
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }

        return rot;
    }

    /**
     * Divides the long edge by the short edge, so the result does not depend on orientation; e.g.
     * 2340 / 1080 is about 2.17. An unknown size of {-1, -1} gives 1.0, and float division by zero
     * yields infinity or NaN rather than an exception.
     */
    public static float getAspectRatio(Context context) {
        float ratio = 0;

        try {
            final int height = getScreenHeight(context);
            final int width = getScreenWidth(context);

            ratio = ((float) height) / width;
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }

        return ratio;
    }

    /**
     * Any exception from the window manager, such as removing a view that is not attached, is
     * logged and swallowed, so callers get no failure signal.
     */
    public static void removeView(Context context, View view) {
        if ((context != null) && (view != null)) {
            try {
                final WindowManager manager = getWindowManager(context);
                if (manager != null) {
                    manager.removeView(view);
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    /**
     * Does nothing unless the context, view and params are all non-null; exceptions from the
     * window manager are logged and swallowed.
     */
    public static void addView(Context context, View view, WindowManager.LayoutParams params) {
        if ((context != null) && (view != null) && (params != null)) {
            try {
                final WindowManager manager = getWindowManager(context);
                if (manager != null) {
                    manager.addView(view, params);
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    /**
     * Matches when the keyword equals the brand or the manufacturer, ignoring case, or else when
     * it appears in the lowercased model name. A null or empty keyword gives false.
     */
    private static boolean isDeviceMatch(final String nameKeyword) {
        boolean match = false;
        try {
            if (!StringUtils2.isEmpty(nameKeyword)) {
                // Null Build fields are replaced with empty strings so the comparisons below
                // cannot throw.
                final String brand = (Build.BRAND != null ? Build.BRAND : "");

                final String manufacturer = (Build.MANUFACTURER != null ? Build.MANUFACTURER : "");

                final String modelId = (Build.MODEL != null ? Build.MODEL : "");

                if (nameKeyword.equalsIgnoreCase(brand)
                        || nameKeyword.equalsIgnoreCase(manufacturer)) {
                    match = true;
                } else if (!StringUtils2.isEmpty(modelId)) {
                    // Only the model is lowercased; the keyword is compared as given.
                    if (modelId.toLowerCase().contains(nameKeyword)) {
                        match = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }

        return match;
    }

    public static float getDpRatio(Context context) {
        if (0 != dpRatio) {
            return dpRatio;
        }

        if (context != null) {
            // The ratio is pinned only when all three hold: the device matches, resource and
            // display densities agree, and the short screen edge is exactly 1080 px.
            if (isSpecialDevice() && (getDensity(context) == getDisplayDensity(context)) && (getScreenWidth(context) == 1080)) {
                // Both branches of the conditional give 3.0; e.g. a matching device at density
                // 2.75 converts with 3.0 instead of 2.75.
                dpRatio = getDensity(context) == 3.0f ? getDensity(context) : 3.0f;
            } else {
                dpRatio = getDensity(context);
            }
        }

        return dpRatio;
    }

    /**
     * Same rule as getDpRatio, applied to scaled density, so sp sizes are pinned to 3.0 under the
     * same conditions.
     */
    public static float getSpRatio(Context context) {
        if (0 != spRatio) {
            return spRatio;
        }

        if (context != null) {
            if (isSpecialDevice() && (getScaledDensity(context) == getDisplayScaledDensity(context)) && (getScreenWidth(context) == 1080)) {
                spRatio = getScaledDensity(context) == 3.0f ? getScaledDensity(context) : 3.0f;
            } else {
                spRatio = getScaledDensity(context);
            }
        }

        return spRatio;
    }

    /**
     * Returns null when the context is null or the resources cannot be read.
     */
    private static DisplayMetrics getResourceMetrics(Context context) {
        if (context != null) {
            try {
                return context.getResources().getDisplayMetrics();
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }

        return null;
    }

    // 通过反射读取显示指标，失败时回退到资源中的显示指标
    private static DisplayMetrics getDisplayMetrics3(Context context) {
        if (context != null) {
            try {
                Display display = ScreenUtils.getWindowManager(context).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                try {
                    Class<?> c = Class.forName(StringLookup.lookup("", ""));
                    Method method = c.getMethod(StringLookup.lookup("", ""), DisplayMetrics.class);
                    method.invoke(display, displayMetrics);
                } catch (Exception e) {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    displayMetrics = context.getResources().getDisplayMetrics();
                }

                return displayMetrics;
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }

        return null;
    }

    /**
     * Built once, at class initialization, from looked-up strings placed around
     * Constants2.fallbackKey.
     */
    private static final String brandTag =
            StringLookup.lookup("", "") + Constants2.fallbackKey + StringLookup.lookup("", "");

}
