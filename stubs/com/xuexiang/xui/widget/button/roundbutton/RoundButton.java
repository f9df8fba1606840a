// Stand-in for XUI's RoundButton: a button with rounded corners.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {
    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(0xFF2A7DE1);
            shape.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
