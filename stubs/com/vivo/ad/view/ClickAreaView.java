// Stand-in for the vivo ad SDK's clickable view base ClickAreaView: records where it was touched and hands clicks
// to the listener the ad gave it.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class ClickAreaView extends android.widget.RelativeLayout implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int clickX;
    protected int clickY;
    protected int rawClickX;
    protected int rawClickY;
    protected AdInteractionListener clickListener;
    protected AdInteractionListener widgetClickListener;

    public ClickAreaView(Context context) {
        super(context);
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
