// Stand-in for the SDK's action button: a text view on a rounded gradient of the two given colours.
package com.ixtavio.cmn.module.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class ActionButton extends TextView {
    public ActionButton(Context context, String startColor, String endColor) {
        super(context);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parse(startColor, 0xFF2F6FE0), parse(endColor, 0xFF1E4FB0)});
        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 11);
        setBackground(background);
    }

    public ActionButton(Context context, int backgroundId) {
        super(context);
        setBackgroundResource(backgroundId);
    }

    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
