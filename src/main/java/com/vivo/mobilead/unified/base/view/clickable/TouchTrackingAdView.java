/*
 * An interstitial ad view that remembers where a finger was lifted and reports the click that
 * follows as a widget click event at that spot. onTouchEvent stores up-event coordinates before
 * the superclass handles the event; onClick reads them back, adds NativeManager area and jump
 * data, and sends the event to the listener set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class TouchTrackingAdView extends InterstitialBaseView implements S8View {

    /**
     * Last up-event position, view-relative and screen-relative; all start at 0, so a click
     * arriving before any up event reports 0,0.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;

    private AdInteractionListener clickListener;
    private String adParamKey = StringLookup.lookup("", "");
    private String adParamValue = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public TouchTrackingAdView(Context context) {
        super(context);
        // Registers this view's own onClick, so taps reach it without any outside wiring.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEvent = new ClickEventBuilder();
        try {
            clickEvent = ClickEventBuilder.create(rawTouchX, rawTouchY, touchX, touchY, false,
                            ClickConfig.ClickType.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
            // ignored
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(v, clickEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP; the int casts truncate toward zero, so an x of 40.9
        // is stored as 40.
        if (motionEvent.getAction() == 1) {
            rawTouchX = (int) motionEvent.getRawX();
            rawTouchY = (int) motionEvent.getRawY();
            touchX = (int) motionEvent.getX();
            touchY = (int) motionEvent.getY();
        }

        // Coordinates are saved before super runs because a standard View raises its click from
        // its own up handling, and onClick must see this tap's position.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setOnADWidgetClickListener(AdInteractionListener l) {
        // Keeps the listener in this class's own field, the one onClick reads; the superclass
        // setter is not called.
        this.clickListener = l;
    }
}
