// Stand-in for the Sigmob SDK's text button: white words on a dark rounded bar.
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TextButton extends TextView {
    public TextButton(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(context.getResources().getDisplayMetrics().density * 15);
        bar.setColor(0x99000000);
        setBackground(bar);
    }
}
