// Stand-in for the Qy ad SDK's display helpers: the same measures as its ViewUtils.
package com.norvabex.sspsdk.util;

import android.content.Context;

import com.norvabex.sspsdk.log.ViewUtils;

public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ViewUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }
}
