/*
 * Builds a GradientDrawable background for a rounded button from styled XML attributes and keeps
 * its fill and border colors matched to view state. create reads the colors, border width, radius
 * and per-corner radii, then configures the drawable. On Lollipop and later the ColorStateList
 * overloads of GradientDrawable handle state; on older versions the lists are kept in fields and
 * resolved again to plain colors in onStateChange. When radiusAdjustBounds is on, onBoundsChange
 * makes a pill shape by using half the shorter side as the radius.
 */
package ui.roundbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.SjzApSK_2;

public class RoundButtonDrawable extends GradientDrawable {
    private ColorStateList fillColor;
    private ColorStateList strokeColor;

    /**
     * The field default is true, but create overrides it from rb_isRadiusAdjustBounds, which
     * defaults to false.
     */
    private boolean radiusAdjustBounds = true;

    private int strokeWidth = 0;

    public static RoundButtonDrawable create(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        ColorStateList fillColor = SjzApSK_2.u0jMgr(context, attributes, R.styleable.RoundButton_rb_backgroundColor);
        ColorStateList borderColor = SjzApSK_2.u0jMgr(context,  attributes, R.styleable.RoundButton_rb_borderColor);
        int borderWidth = attributes.getDimensionPixelSize(R.styleable.RoundButton_rb_borderWidth, SjzApSK_2.SjzApSK(context,  R.dimen.default_rb_border_width));
        boolean radiusAdjustBounds = attributes.getBoolean(R.styleable.RoundButton_rb_isRadiusAdjustBounds, false);
        int radius = attributes.getDimensionPixelSize(R.styleable.RoundButton_rb_radius, SjzApSK_2.SjzApSK(context, R.dimen.default_rb_radius));
        int topLeftRadius = attributes.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusTopLeft, 0);
        int topRightRadius = attributes.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusTopRight, 0);
        int bottomLeftRadius = attributes.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusBottomLeft, 0);
        int bottomRightRadius = attributes.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusBottomRight, 0);
        // All attribute values are read into locals before recycling, since the TypedArray must
        // not be used afterwards.
        attributes.recycle();
        RoundButtonDrawable drawable = new RoundButtonDrawable();
        drawable.setFillColor(fillColor);
        drawable.setBorder(borderWidth, borderColor);
        drawable.setRadiusAdjustBounds(radiusAdjustBounds);
        // Any non-zero corner takes precedence over rb_radius. setCornerRadii wants an x and a y
        // radius per corner, in the order top-left, top-right, bottom-right, bottom-left; setting
        // only topLeft to 8 gives [8,8,0,0,0,0,0,0].
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            float[] radi = new float[8];
            radi[0] = topLeftRadius;
            radi[1] = topLeftRadius;
            radi[2] = topRightRadius;
            radi[3] = topRightRadius;
            radi[4] = bottomRightRadius;
            radi[5] = bottomRightRadius;
            radi[6] = bottomLeftRadius;
            radi[7] = bottomLeftRadius;
            drawable.setCornerRadii(radi);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }


    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setFillColor(@Nullable ColorStateList color) {
        // The ColorStateList overloads exist only from Lollipop on. Older versions store the list
        // and set the color for the current state, or transparent if there is no list.
        if (isLollipopOrLater()) {
            super.setColor(color);
        } else {
            this.fillColor = color;
            setColor(color != null ? color.getColorForState(getState(), Color.TRANSPARENT) : Color.TRANSPARENT);
        }
    }

    public void setBorder(int width, @Nullable ColorStateList color) {
        if (isLollipopOrLater()) {
            super.setStroke(width, color);
        } else {
            this.strokeWidth = width;
            this.strokeColor = color;
            setStroke(width, (color != null ? color.getColorForState(getState(), Color.TRANSPARENT) : Color.TRANSPARENT));
        }
    }

    /**
     * Reports stateful when either saved list varies by state, so the framework delivers state
     * changes to onStateChange on older versions.
     */
    @Override
    public boolean isStateful() {
        return (fillColor != null && fillColor.isStateful())
                || (strokeColor != null && strokeColor.isStateful())
                || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if(radiusAdjustBounds) {
            // Bounds of 200 by 60 give a radius of 30, so the short ends become full semicircles.
            this.setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2f);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // fillColor and strokeColor are only set below Lollipop, so on later versions this just
        // defers to super. A state with no match resolves to 0, fully transparent, and changed is
        // forced true so the drawable redraws.
        boolean changed = super.onStateChange(stateSet);
        int color2 = 0;
        if (fillColor != null) {
            color2 = fillColor.getColorForState(stateSet, 0);
            setColor(color2);
            changed = true;
        }
        if (strokeColor != null) {
            color2 = strokeColor.getColorForState(stateSet, 0);
            setStroke(strokeWidth, color2);
            changed = true;
        }
        return changed;
    }

    public void setRadiusAdjustBounds(boolean radiusAdjustBounds) {
        this.radiusAdjustBounds = radiusAdjustBounds;
    }
}
