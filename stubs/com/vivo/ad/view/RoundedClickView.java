// Stand-in for the vivo ad SDK's clickable view base RoundedClickView: records where it was touched and hands clicks
// to the listener the ad gave it.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class RoundedClickView extends android.widget.FrameLayout implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int clickX;
    protected int clickY;
    protected int rawClickX;
    protected int rawClickY;
    protected AdInteractionListener clickListener;
    protected AdInteractionListener widgetClickListener;
    protected int style;
    protected float[] radii;

    public RoundedClickView(Context context, int style) {
        super(context);
        this.style = style;
        setOnClickListener(this);
    }

    public RoundedClickView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            rawClickX = rawX;
            rawClickY = rawY;
        }
        return super.dispatchTouchEvent(event);
    }

    private android.widget.ImageView imageView;

    private android.widget.ImageView image() {
        if (imageView == null) {
            imageView = new android.widget.ImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return imageView;
    }

    public void setImageBitmap(android.graphics.Bitmap bitmap) {
        image().setImageBitmap(bitmap);
    }

    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        image().setScaleType(scaleType);
    }

    public void setOnADWidgetClickListener(AdInteractionListener listener) {
        this.clickListener = listener;
        this.widgetClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, ClickEventBuilder.create(rawX, rawY, clickX, clickY, false,
                    ClickConfig.ClickSource.WIDGET).setView(v));
        }
    }
}
