// Stand-in for the MobAd template engine's ellipse drawn in a vertical gradient of the colours given.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public class GradientEllipseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private float radiusX;
    private float radiusY;

    public GradientEllipseView(Context context, int[] colors) {
        super(context);
        this.colors = colors;
    }

    public GradientEllipseView setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        return this;
    }

    public GradientEllipseView setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        return this;
    }

    public GradientEllipseView setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        return this;
    }

    public GradientEllipseView setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setShader(new LinearGradient(0, cy - radiusY, 0, cy + radiusY, colors, null, Shader.TileMode.CLAMP));
        float inset = paint.getStyle() == Paint.Style.FILL ? 0 : paint.getStrokeWidth() / 2f;
        canvas.drawOval(cx - radiusX + inset, cy - radiusY + inset, cx + radiusX - inset, cy + radiusY - inset, paint);
    }
}
