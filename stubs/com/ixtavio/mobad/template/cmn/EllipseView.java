// Stand-in for the MobAd template engine's filled ellipse, which also reports touches on it.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

public class EllipseView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float radiusX;
    protected float radiusY;
    private ViewEventListener eventListener;

    public EllipseView(Context context, int color, float radiusX, float radiusY) {
        super(context);
        paint.setColor(color);
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public void setEventListener(ViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (eventListener != null) {
            eventListener.onViewEvent(this, visibility, isShown());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawOval(cx - radiusX, cy - radiusY, cx + radiusX, cy + radiusY, paint);
    }
}
