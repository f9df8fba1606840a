// Stand-in for the vivo ad SDK's clickable view base AdIconView: records where it was touched and hands clicks
// to the listener the ad gave it.
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class AdIconView extends android.widget.ImageView implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int clickX;
    protected int clickY;
    protected int rawClickX;
    protected int rawClickY;
    protected AdInteractionListener clickListener;
    protected AdInteractionListener widgetClickListener;

    public AdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    /** Shows the widget's picture once the image cache holds it. */
    public void setDataToView(com.vivo.ad.model.AdInteractInfo info) {
        android.graphics.Bitmap bitmap = info == null ? null
                : com.vivo.mobilead.cache2.ResourceCache.getInstance().getBitmap(info.getImageUrl());
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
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
