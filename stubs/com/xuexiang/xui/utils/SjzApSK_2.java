// Stand-in for XUI's resource helper: dimensions and colour lists from resources and typed arrays.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class SjzApSK_2 {
    private SjzApSK_2() {
    }

    /** A dimension resource in whole pixels. */
    public static int SjzApSK(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** The colour list at {@code index} of the typed array, or null when it is not set. */
    public static ColorStateList u0jMgr(Context context, TypedArray typedArray, int index) {
        return typedArray.hasValue(index) ? typedArray.getColorStateList(index) : null;
    }

    /** The animation resource, loaded. */
    public static Animation i6tOXpJ(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
