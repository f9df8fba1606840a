package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Builds a view's background from its shape attributes: a shape (rectangle, oval, line, ring) with corner radius,
 * a solid or gradient fill and a stroke, over a shadow of the same shape moved by the shadow offset,
 * inside the given padding and insets.
 */
public class ShadowDrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int startColor = -1;
    private int endColor = -1;
    private int solidColor;
    private int[] gradientColors;
    private int gradientAngle;
    private int gradientOffset;
    private int strokeColor;
    private int padding;
    private int radius;
    private int shadowColor;
    private int shadowOffsetX;
    private int shadowOffsetY;
    private float insetLeft, insetTop, insetRight, insetBottom;

    public ShadowDrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /** The gradient's first colour when no gradient colours are set; -1: none. */
    public ShadowDrawableBuilder setStartColor(int color) {
        startColor = color;
        return this;
    }

    /** The gradient's last colour when no gradient colours are set; -1: none. */
    public ShadowDrawableBuilder setEndColor(int color) {
        endColor = color;
        return this;
    }

    public ShadowDrawableBuilder setInsets(float left, float top, float right, float bottom) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
        return this;
    }

    public ShadowDrawableBuilder setGradientAngle(int angle) {
        gradientAngle = angle;
        return this;
    }

    /** Moves the gradient's centre from the middle, in percent of the size. */
    public ShadowDrawableBuilder setGradientOffset(int offset) {
        gradientOffset = offset;
        return this;
    }

    public ShadowDrawableBuilder setGradientColors(int start, int end) {
        gradientColors = new int[]{start, end};
        return this;
    }

    public ShadowDrawableBuilder setGradientColorsWithCenter(int start, int center, int end) {
        gradientColors = new int[]{start, center, end};
        return this;
    }

    public ShadowDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        gradientColors = null;
        return this;
    }

    public ShadowDrawableBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public ShadowDrawableBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ShadowDrawableBuilder setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public ShadowDrawableBuilder setShadowOffsetX(int offset) {
        shadowOffsetX = offset;
        return this;
    }

    public ShadowDrawableBuilder setShadowOffsetY(int offset) {
        shadowOffsetY = offset;
        return this;
    }

    public ShadowDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Sets the built drawable as the view's background. */
    public void applyTo(View view) {
        view.setBackground(build());
    }

    public Drawable build() {
        GradientDrawable content = shapeDrawable();
        int[] colors = gradientColors;
        if (colors == null && startColor != -1 && endColor != -1) colors = new int[]{startColor, endColor};
        if (colors != null) {
            content.setColors(colors);
            content.setOrientation(orientation(gradientAngle));
            content.setGradientCenter(0.5f + gradientOffset / 100f, 0.5f);
        } else {
            content.setColor(solidColor);
        }
        if (strokeColor != 0) content.setStroke(1, strokeColor);

        Drawable result = content;
        if (shadowColor != 0) {
            GradientDrawable shadow = shapeDrawable();
            shadow.setColor(shadowColor);
            LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, content});
            int dx = shadowOffsetX, dy = shadowOffsetY;
            layers.setLayerInset(0, padding + Math.max(dx, 0), padding + Math.max(dy, 0),
                    padding - Math.min(dx, 0), padding - Math.min(dy, 0));
            layers.setLayerInset(1, padding - Math.min(dx, 0), padding - Math.min(dy, 0),
                    padding + Math.max(dx, 0), padding + Math.max(dy, 0));
            result = layers;
        } else if (padding != 0) {
            result = new InsetDrawable(content, padding);
        }
        if (insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0) {
            result = new InsetDrawable(result, (int) insetLeft, (int) insetTop, (int) insetRight, (int) insetBottom);
        }
        return result;
    }

    private GradientDrawable shapeDrawable() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setCornerRadius(radius);
        return d;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360 / 45) {
            case 1: return GradientDrawable.Orientation.BL_TR;
            case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5: return GradientDrawable.Orientation.TR_BL;
            case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
