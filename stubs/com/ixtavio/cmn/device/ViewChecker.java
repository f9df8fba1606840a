// Stand-in for the SDK's visibility check: an ad view is restricted when it is missing, not shown, not attached or
// has no visible area on screen.
package com.ixtavio.cmn.device;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class ViewChecker {
    public static boolean isRestricted(Context context, View view) {
        if (context == null || view == null || !view.isShown() || view.getWindowToken() == null) {
            return true;
        }
        Rect visible = new Rect();
        return !view.getGlobalVisibleRect(visible) || visible.isEmpty();
    }
}
