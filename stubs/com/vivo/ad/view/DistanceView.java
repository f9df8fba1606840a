// Stand-in for the vivo ad SDK's slide picture: shows the ad's picture and counts a drag past the threshold as a click.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class DistanceView extends ImageView {
    private AdInteractionListener listener;
    private int thresholdDp;
    private float downX;
    private float downY;
    private double distance;

    public DistanceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDistanceThreshold(int thresholdDp) {
        this.thresholdDp = thresholdDp;
    }

    public void setOnADWidgetClickListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** How far (px) the last drag went. */
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            distance = Math.hypot(event.getX() - downX, event.getY() - downY);
            if (listener != null && distance >= thresholdDp * getResources().getDisplayMetrics().density) {
                listener.onWidgetClick(this, ClickEventBuilder.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false, ClickConfig.ClickSource.WIDGET).setView(this));
            }
        }
        return super.onTouchEvent(event);
    }
}
