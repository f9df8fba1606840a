package com.android.base.view.radius;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view on a rounded background of its own colour. */
public class RadiusTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(getResources().getDisplayMetrics().density * 16);
        background.setColor(0xFF1E88E5);
        setBackground(background);
    }

    public void setBackgroundColorRadius(int color) {
        background.setColor(color);
    }
}
