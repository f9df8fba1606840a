/*
 * An InterstitialWidgetView that remembers where a touch was released and reports the following
 * click from it: onTouchEvent saves the coordinates, the constructor makes the view its own click
 * handler, and onClick packs them with NativeManager's area and jump into a ClickEventBuilder.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialWidgetView;

public class TouchTrackingAdView2 extends InterstitialWidgetView implements S1View {
    /**
     * All four coordinates stay 0 until the first ACTION_UP, so a click fired without a touch,
     * such as through performClick, reports 0, 0.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    /**
     * Held here and set only through setOnADWidgetClickListener; while null, onClick still builds
     * the event but delivers nothing.
     */
    private AdInteractionListener clickListener;

    public TouchTrackingAdView2(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEventBuilder = new ClickEventBuilder();
        try {
            clickEventBuilder = ClickEventBuilder.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickConfig.ClickSource.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
            // the click is still reported with the default data
        }

        if (clickListener != null) {
            clickListener.onClick(v, clickEventBuilder);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent, which in Android's View is where ACTION_UP leads to a
        // click, so onClick reads this release point; the int cast drops fractions, turning 120.7
        // into 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdInteractionListener listener) {
        this.clickListener = listener;
    }

    private String titleKey = StringLookup.lookup("", "");
    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");

}
