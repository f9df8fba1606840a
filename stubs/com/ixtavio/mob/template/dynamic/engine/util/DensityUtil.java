// Stand-in for the dynamic template engine's dp/px conversion.
package com.ixtavio.mob.template.dynamic.engine.util;

import android.content.Context;

public class DensityUtil {
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
