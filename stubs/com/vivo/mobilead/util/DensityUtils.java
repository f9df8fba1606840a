// Stand-in for the vivo ad SDK's density helper: dp to pixels with the host's display metrics.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

public final class DensityUtils {
    private DensityUtils() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dipToPxCeil(Context context, float dp) {
        return (int) Math.ceil(dp * density(context));
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPixelSize(Context context, float dp) {
        int px = (int) (dp * density(context));
        return px == 0 && dp > 0 ? 1 : px;
    }

    /** 1: portrait, 2: landscape. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /** 1: the screen is in night mode, else 0. */
    public static int getDisplayMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }
}
