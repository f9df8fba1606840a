// Stand-in for the vivo ad SDK's background maker: a solid rounded rectangle in the given colour.
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class RoundBackgroundFactory {
    private RoundBackgroundFactory() {
    }

    public static GradientDrawable createRoundBackground(Context context, float radiusDp, String color) {
        GradientDrawable bg = new GradientDrawable();
        int parsed;
        try {
            parsed = Color.parseColor(color);
        } catch (Exception e) {
            parsed = 0xFF1E64C8;
        }
        bg.setColor(parsed);
        bg.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return bg;
    }
}
