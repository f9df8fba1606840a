// Stand-in for the MobAd SDK's view helper.
package com.ixtavio.mobad.support.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {
    public static void setBackgroundCompat(View view, Drawable background) {
        view.setBackground(background);
    }
}
