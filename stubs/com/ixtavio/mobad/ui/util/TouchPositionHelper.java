// Stand-in for the MobAd SDK's helper that turns a touch on a view (its screen position) into the click area the
// reports carry: {downX, downY, upX, upY} inside the ad's container, in dp.
package com.ixtavio.mobad.ui.util;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.display.ScreenUtils;

public final class TouchPositionHelper {
    private TouchPositionHelper() {
    }

    public static int[] resolveTouchPosition(Context context, View container, View view, int[] location) {
        int[] origin = new int[2];
        View base = container != null ? container : view;
        if (base != null) {
            base.getLocationOnScreen(origin);
        }
        int x = location != null && location.length > 1 ? location[0] - origin[0] : 0;
        int y = location != null && location.length > 1 ? location[1] - origin[1] : 0;
        int dx = ScreenUtils.pxToDp(context, x);
        int dy = ScreenUtils.pxToDp(context, y);
        return new int[]{dx, dy, dx, dy};
    }
}
