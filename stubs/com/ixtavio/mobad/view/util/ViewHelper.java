// Stand-in for the MobAd SDK's view helper (called members only).
package com.ixtavio.mobad.view.util;

import android.graphics.Rect;
import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    /** The share of the view's area that is on screen, from 0 to 1. */
    public static float getVisibleRatio(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0 || !view.isShown()) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        return (float) rect.width() * rect.height() / ((float) view.getWidth() * view.getHeight());
    }
}
