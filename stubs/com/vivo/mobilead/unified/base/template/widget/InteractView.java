// Stand-in for the vivo ad SDK's template gesture widget: while running, a tap on its anchor node is reported to
// the listener as a click, with where it fell in the anchor.
package com.vivo.mobilead.unified.base.template.widget;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.RewardAdCallback;

import java.util.UUID;

public class InteractView extends ViewBase {
    private final String token = UUID.randomUUID().toString();
    private RewardAdCallback listener;
    private boolean running = true;
    private double offsetX;
    private double offsetY;
    private double area;

    public String getToken() {
        return token;
    }

    public void setInteractListener(RewardAdCallback listener) {
        this.listener = listener;
    }

    public void bind(final AdModel adModel, final ViewBase anchor) {
        View view = anchor == null ? null : anchor.getNativeView();
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!running || listener == null || event.getAction() != MotionEvent.ACTION_UP) {
                    return running && event.getAction() == MotionEvent.ACTION_DOWN;
                }
                offsetX = event.getX();
                offsetY = event.getY();
                area = (double) v.getWidth() * v.getHeight();
                listener.onViewClick(anchor, anchor.isAutoDL(), anchor.getActionParam(), (int) event.getRawX(),
                        (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                return true;
            }
        });
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
        listener = null;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getArea() {
        return area;
    }
}
