// Stand-in for the SDK class that TouchScaleAnimator uses (called members only).
package com.ixtavio.cmn.module.ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;
public class DensityUtil {
    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }
    // Sets the view's field of that name (declared on its class or a superclass) to the value; a view without it
    // is left as it is.
    public static void setTag(View view, String fieldName, Object value) {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(view, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return;
            }
        }
    }

    public static float dpToPx(int arg0) { return 0;
    }
}
