// Stand-in for the Noah SDK's banner look provider (vendor SDK not served): a plain banner container with its margins.
package com.elravo.adn.extend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

public final class SdkAdverConfigManager {

    private static final SdkAdverConfigManager INSTANCE = new SdkAdverConfigManager();

    private SdkAdverConfigManager() {
    }

    public static SdkAdverConfigManager getInstance() {
        return INSTANCE;
    }

    /** A rounded dark container the banner's content goes in. */
    public View getBannerContainerStrategy(Context context, boolean templateStyle, String title, String subTitle) {
        FrameLayout container = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC222222"));
        bg.setCornerRadius(dp(context, 28));
        container.setBackground(bg);
        container.setMinimumHeight(dp(context, 56));
        return container;
    }

    /** Writes left, bottom, right and top margins of the banner, in px, into {@code position}. */
    public void getBannerViewSpace(Context context, int[] position) {
        if (position == null) {
            return;
        }
        int side = dp(context, 30);
        int bottom = dp(context, 50);
        if (position.length > 0) position[0] = side;
        if (position.length > 1) position[1] = bottom;
        if (position.length > 2) position[2] = side;
        if (position.length > 3) position[3] = 0;
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
