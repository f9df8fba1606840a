// Stand-in for the MobAd template engine's gradient ring: a rounded rectangle drawn along the view's edge, filled or
// stroked, with a top-to-bottom gradient of the given colours at the given stops (a plain line without two colours).
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public class GradientRingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private final float[] stops;
    private final RectF rect = new RectF();
    private float cornerRadius;

    public GradientRingView(Context context, int[] colors, float[] stops) {
        super(context);
        this.colors = colors;
        this.stops = stops;
    }

    public GradientRingView setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
        return this;
    }

    public GradientRingView setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public GradientRingView setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (colors != null && colors.length >= 2) {
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), colors,
                    stops != null && stops.length == colors.length ? stops : null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
