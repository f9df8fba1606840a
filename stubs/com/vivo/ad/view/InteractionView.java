// Stand-in for the vivo ad SDK's interaction widget: a small "Tap" mark that reports a tap on it as an ad click.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.widget.AdViewCallback;

public class InteractionView {
    private final TextView view;
    private float touchX;
    private float touchY;
    private double distance;

    public InteractionView(Context context, AdModel ad, AdInteractionListener listener, AdViewCallback callback) {
        view = new TextView(context);
        view.setText("Tap");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchX = event.getX();
                    touchY = event.getY();
                    distance = Math.hypot(touchX - downX, touchY - downY);
                    if (callback != null) {
                        callback.onAdClick(ClickEventBuilder.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) touchX, (int) touchY, false, ClickConfig.ClickSource.CLICK).setView(v));
                    }
                }
                return true;
            }
        });
    }

    public View getView() {
        return view;
    }

    public double getTouchX() {
        return touchX;
    }

    public double getTouchY() {
        return touchY;
    }

    public double getDistance() {
        return distance;
    }
}
