// Stand-in for the Noah SDK's resource lookup (vendor SDK not served): finds the host's resources by name.
package com.elravo.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.elravo.sdk.business.engine.AdContext;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    private static int id(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static Context app() {
        return AdContext.getApplicationContext();
    }

    public static int getViewId(String name) { return id(app(), name, "id"); }
    public static int getViewId(Context context, String name) { return id(context, name, "id"); }
    public static int getViewIdByName(String name) { return getViewId(name); }
    public static int getIdByName(String name) { return getViewId(name); }
    public static int getLayoutId(String name) { return id(app(), name, "layout"); }
    public static int getLayoutId(Context context, String name) { return id(context, name, "layout"); }
    public static int getLayoutIdByName(String name) { return getLayoutId(name); }
    public static int getLayoutByName(String name) { return getLayoutId(name); }
    public static int getDrawableId(String name) { return id(app(), name, "drawable"); }
    public static int getStyleId(String name) { return id(app(), name, "style"); }

    public static Drawable getDrawable(String name) {
        int resId = getDrawableId(name);
        return resId == 0 ? null : app().getResources().getDrawable(resId, null);
    }

    public static Bitmap getBitmap(String name) {
        int resId = getDrawableId(name);
        return resId == 0 ? null : BitmapFactory.decodeResource(app().getResources(), resId);
    }

    public static Bitmap getBitmapByName(String name) { return getBitmap(name); }
    public static Bitmap loadBitmap(String name) { return getBitmap(name); }

    public static String getString(String name) {
        int resId = id(app(), name, "string");
        return resId == 0 ? null : app().getString(resId);
    }

    public static String formatString(String name, Object... args) {
        String format = getString(name);
        return format == null ? null : String.format(format, args);
    }
}
