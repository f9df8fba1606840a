// Stand-in for the MobAd template engine's click listener of a coloured view: a ClickListener that darkens the
// view's background colour while it is pressed and gives it back on release.
package com.ixtavio.mobad.template.cmn;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public abstract class ColorClickListener extends ClickListener {
    private final int color;

    public ColorClickListener(int color) {
        this.color = color;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f;
            view.setBackgroundColor(Color.HSVToColor(Color.alpha(color), hsv));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundColor(color);
        }
        return super.onTouch(view, event);
    }
}
