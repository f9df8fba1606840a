/*
 * Draws a wrapped drawable in a row of tiles, scaled so that one tile fills the height it is
 * given. With a negative tileCount, which is the default, tiles are laid edge to edge until the
 * width is covered. With a count of zero or more, that many tiles are centred in equal slots. The
 * alpha and the color filter from the base class are copied onto the wrapped drawable before every
 * draw.
 */
package com.norvabex.sspsdk.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class TileDrawable extends BaseDrawable {
    private int tileCount = -1;
    private Drawable drawable;

    public TileDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setTileCount(int tileCount) {
        this.tileCount = tileCount;
        // Redraws because the tile layout depends on the count.
        invalidateSelf();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    @NonNull
    public Drawable mutate() {
        // Mutates the wrapped drawable so that tint and alpha changes do not reach other users of
        // the same resource.
        this.drawable = this.drawable.mutate();
        return this;
    }

    @Override public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override public void setTint(@ColorInt int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override protected void drawTiles(Canvas canvas, int width, int height) {
        drawable.setAlpha(alpha);

        ColorFilter colorFilter = getDrawingColorFilter();

        if (colorFilter != null)
            drawable.setColorFilter(colorFilter);

        int drawableHeight = drawable.getIntrinsicHeight();
        // Example: height 48 and intrinsic height 24 give a scale of 2, so a width of 300 becomes
        // 150 units in the scaled canvas.
        float scale = height / (float) drawableHeight;
        canvas.scale(scale, scale);
        float scaledWidth = width / scale;

        if (tileCount < 0) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int left = 0;
            // With width 24 and 150 units, tiles start at 0, 24 and so on up to 144, which makes
            // seven tiles; the last one runs past the edge.
            while (left < scaledWidth) {
                drawable.setBounds(left, 0, left + drawableWidth, drawableHeight);
                drawable.draw(canvas);
                left += drawableWidth;
            }
        } else {
            // Each tile is centred in its own slot. With 5 tiles and 150 units the slots are 30
            // wide; tile 0 is centred at 15, so its left edge is 15 - 12 = 3.
            float roundToTileCount = scaledWidth / tileCount;
            for (int i = 0; i < tileCount; i++) {
                int drawableWidth = drawable.getIntrinsicWidth();
                int left = Math.round((i + 0.5f) * roundToTileCount - (drawableWidth / 2f));
                drawable.setBounds(left, 0, left + drawableWidth, drawableHeight);
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, because alpha and gaps between tiles can show what lies
        // behind.
        return PixelFormat.TRANSLUCENT;
    }
}
