// Stand-in for the vivo ad SDK's view id helper.
package com.vivo.mobilead.util;

import android.view.View;

public final class IdGenerator {
    private IdGenerator() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The view's bounds on screen: left, top, right, bottom. */
    public static int[] getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }
}
