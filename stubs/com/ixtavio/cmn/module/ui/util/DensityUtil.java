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
    public static float dpToPx(int arg0) { return 0;
    }
}
