package com.elravo.adn.base.utils;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotchUtils {
    private static final String TAG = StringLookup.lookup("","");

    // The screen type has not been checked yet
    private final static int NOTCH_UNCHECKED = 0;
    // The screen has a notch
    private final static int NOTCH_PRESENT = 1;
    // No notch found, or no notch type known
    private final static int NOTCH_NONE = -1;
    // Notch found through the reflected int value
    private final static int NOTCH_TYPE_INT_VALUE = 1;
    // Notch found through the reflected static field
    private final static int NOTCH_TYPE_STATIC_FIELD = 2;
    // Notch found through the system feature
    private final static int NOTCH_TYPE_SYSTEM_FEATURE = 3;
    // Display heights in px that isNotchDevice accepts
    private final static int DISPLAY_HEIGHT_LARGE = 2200;
    private final static int DISPLAY_HEIGHT_SMALL = 1467;
    // Flag value checked by toNotchFlagValue
    private final static int NOTCH_FLAG = 128;

    private static int cachedNotchType = NOTCH_UNCHECKED;// cached result of detectNotch
    private static int notchType = NOTCH_NONE;// which check found the notch

    /**
     * Creates a class by reflection and asks its method about flag 0x20
     *
     * @return the boolean result, false if the call fails
     */
    private static boolean hasNotchByReflectionFlag() {
        try {
            Class<?> targetClass = Class.forName(StringLookup.lookup("",""));
            Method method = targetClass.getMethod(StringLookup.lookup("",""), int.class);
            Object result = method.invoke(targetClass.newInstance(), 0x00000020);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads an int through a reflected static method; a value of 1 means a notch
     *
     * @return true if it is a notch screen
     */
    private static boolean hasNotchByReflectedIntValue() {
        try {
            Class targetClass = Class.forName(StringLookup.lookup("",""));
            Method getMethod = targetClass.getMethod(StringLookup.lookup("",""), String.class, int.class);
            int result = (Integer) getMethod.invoke(targetClass, StringLookup.lookup("",""), 0);
            if (1 == result) {
                notchType = NOTCH_TYPE_INT_VALUE;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * static field to determine whether the notch screen or stickies, etc
     *
     * @return true if it is a notch screen false is not a notch screen or bangs, etc
     */

    private static boolean hasNotchByStaticField() {
        boolean isNotchScreen = false;
        try {
            Class cls = Class.forName(StringLookup.lookup("",""));
            Field field = cls.getDeclaredField(StringLookup.lookup("",""));
            isNotchScreen = (boolean)field.get(null);
            if (isNotchScreen) {
                notchType = NOTCH_TYPE_STATIC_FIELD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotchScreen;
    }

    /**
     * custom judgment notch
     *
     * @return true if it is a notch screen false is not a notch screen or bangs, etc
     */
    private static boolean hasNotchByDeviceModel() {
        return (TextUtils.equals(Build.MODEL, StringLookup.lookup("","")) &&
                TextUtils.equals(Build.DEVICE, StringLookup.lookup("","")));
    }

    /**
     * Reads a system dimension resource in pixels
     */
    public static int getSystemDimensionPixelSize() {
        final Resources resources = Resources.getSystem();
        final int resourceId = resources.getIdentifier(StringLookup.lookup("",""), StringLookup.lookup("",""),
                StringLookup.lookup("",""));
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Lays out the activity's window into the notch area
     *
     * @param v v
     */
    public static void enableNotchDisplayForActivity(Activity v) {
        enableNotchDisplay(v.getWindow());
    }

    /**
     * Whether there is a notch
     *
     * @param context 上下文
     * @return {Boolean}
     */
    public static boolean isNotchScreen(Context context) {
        if (cachedNotchType == NOTCH_UNCHECKED) {
            cachedNotchType = detectNotch(context) ? NOTCH_PRESENT : NOTCH_NONE;
        }
        return cachedNotchType == NOTCH_PRESENT;
    }

    /**
     * Runs the notch checks in turn until one finds a notch
     *
     * @param context context
     * @return is notch screen
     */
    private static boolean detectNotch(Context context) {
        return hasNotchSystemFeature(context) ||
                hasNotchByClassLoader(context) ||
                hasNotchByReflectionFlag() ||
                hasNotchByReflectedIntValue() ||
                hasNotchByStaticField() ||
                hasNotchByDeviceModel();
    }

    /**
     * Checks a system feature through the PackageManager
     *
     * @return true if it is a notch screen false is not a notch screen or bangs, etc
     */
    private static boolean hasNotchSystemFeature(Context context) {
        if (context == null) {
            return false;
        }
        boolean notchScreen = false;
        try {
            notchScreen = context.getPackageManager().hasSystemFeature(StringLookup.lookup("",""));
            if (notchScreen) {
                notchType = NOTCH_TYPE_SYSTEM_FEATURE;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return notchScreen;
    }

    /**
     * Loads a class through the context's class loader and calls its method by reflection
     *
     * @return true if it is a notch screen false is not a notch screen or bangs, etc
     */
    private static boolean hasNotchByClassLoader(Context context) {
        if (context == null) {
            return false;
        }
        boolean notchScreen = false;
        try {
            Class<?> notchClass = context.getClassLoader().loadClass(StringLookup.lookup("",""));
            Method notchClassMethod = notchClass.getMethod(StringLookup.lookup("",""));
            notchScreen = (boolean) notchClassMethod.invoke(notchClass);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return notchScreen;
    }

    public static boolean isNotchDevice(Context context) {
        isNotchScreen(context);
        int pxHeight = CommonUtil.getDisplayHeight(context);
        boolean isNotchScreenAndDeviceType = notchType == NOTCH_TYPE_SYSTEM_FEATURE &&
                (pxHeight == DISPLAY_HEIGHT_LARGE ||
                        pxHeight == DISPLAY_HEIGHT_SMALL);
        return isNotchScreenAndDeviceType;
    }

    /**
     * Returns the notch flag if flags has no bits outside it, else 0
     *
     * @param flags flags
     * @return int
     */
    public static int toNotchFlagValue(int flags) {
        if ((NOTCH_FLAG | flags) == NOTCH_FLAG) {
            return NOTCH_FLAG;
        }
        return 0;
    }

    /**
     * Lets the window's content extend into the notch area
     *
     * @param window Window containing the interface to be stretched to the notch screen display
     */
    public static void enableNotchDisplay(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else {
            isNotchScreen(window.getContext());
            try {
                if (notchType == NOTCH_TYPE_INT_VALUE) {
                    Method method = Window.class.getMethod(StringLookup.lookup("",""),
                            int.class);
                    method.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
                } else if (notchType == NOTCH_TYPE_STATIC_FIELD) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            | 0x00000080);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
