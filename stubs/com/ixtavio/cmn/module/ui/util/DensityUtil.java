// Stand-in for the SDK class that TouchScaleAnimator uses (called members only).
package com.ixtavio.cmn.module.ui.util;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
public class DensityUtil {
    public static void setBackground(RelativeLayout arg0, Drawable arg1) {
    }
    public static float dpToPx(int arg0) { return 0;
    }
}
