// Stand-in for XUI's density helper: converts dp to pixels.
package com.xuexiang.xui.utils;

import android.content.Context;

public final class cUR4ir_2 {
    private cUR4ir_2() {
    }

    public static int UxhSlYxRhr(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
