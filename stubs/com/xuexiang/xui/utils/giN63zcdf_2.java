// Stand-in for XUI's theme-attribute helper: reads values of the current theme's attributes.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.util.TypedValue;

public final class giN63zcdf_2 {
    private giN63zcdf_2() {
    }

    /** A boolean attribute of the theme, or the default when the theme has none. */
    public static boolean HkPUIRTJF(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultValue;
        }
        return value.data != 0;
    }

    /** A float attribute of the theme, or the default when the theme has none. */
    public static float JrAw5Q(Context context, int attr, float defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultValue;
        }
        return value.getFloat();
    }

    /** A colour attribute of the theme, 0 when the theme has none. */
    public static int iXyml2(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }
}
