// Stand-in for the MobAd template engine's widget styling helper.
package com.ixtavio.mobad.template.cmn;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ProgressBar;

public class UIUtils {
    /** Tints the bar's progress in the colour given (left as it is when the colour can't be read). */
    public static void setStyle(ProgressBar bar, String color, Boolean indeterminate) {
        bar.setIndeterminate(Boolean.TRUE.equals(indeterminate));
        try {
            bar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(color)));
        } catch (IllegalArgumentException e) {
            // not a colour: keep the default tint
        }
    }
}
