// Stand-in for the OM SDK (Huawei build): view helpers: visibility and elevation.
package com.iab.omid.library.huawei.d;

import android.view.View;

public final class f {
    /** z of the view */
    public static float a(View view) {
        return view.getZ();
    }

    /** whether the view is attached and shown */
    public static boolean c(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }
}
