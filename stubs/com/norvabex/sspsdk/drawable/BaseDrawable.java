// Stand-in for the Qy ad SDK's base drawable: alpha and tint state; subclasses draw inside the bounds.
package com.norvabex.sspsdk.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
    protected int alpha = 0xFF;
    private ColorFilter colorFilter;
    private ColorStateList tintList;

    protected abstract void drawTiles(Canvas canvas, int width, int height);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        drawTiles(canvas, bounds.width(), bounds.height());
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        invalidateSelf();
    }

    /** The set colour filter, else the tint for the current state. */
    protected ColorFilter getDrawingColorFilter() {
        if (colorFilter != null) {
            return colorFilter;
        }
        if (tintList == null) {
            return null;
        }
        int color = tintList.getColorForState(getState(), tintList.getDefaultColor());
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
