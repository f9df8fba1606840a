// Stand-in for the vivo ad SDK's art loader: a drawable of the host's resources by name, null when there is none.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int id(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = id(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    public static Bitmap getBitmap(Context context, String name) {
        int id = id(context, name);
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmap(context, name);
    }
}
