// Stand-in for the common library's obfuscated screen helper (cmn/func/util/g calls it): b width, c height,
// k aspect ratio; hands on to ScreenUtils.
package com.ixtavio.cmn.an.h.f;

import android.content.Context;

import com.ixtavio.cmn.an.display.ScreenUtils;

public final class a {
    private a() {
    }

    public static int b(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int c(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static float k(Context context) {
        return ScreenUtils.getAspectRatio(context);
    }
}
