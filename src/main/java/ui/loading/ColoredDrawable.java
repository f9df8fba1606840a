/*
 * Base for drawables that fill shapes with one shared Paint: subclasses draw with paint, and the
 * color, alpha and color filter set from outside all land on it.
 */
package ui.loading;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * @description 带颜色的Drawable
 */
public abstract class ColoredDrawable extends Drawable {

    protected Paint paint;

    /**
     * 带颜色的Drawable
     */
    protected ColoredDrawable() {
        // Defaults are filled, anti-aliased and opaque grey until setColor is called.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the current color or alpha.
        return PixelFormat.TRANSLUCENT;
    }

}
