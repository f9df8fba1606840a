// Stand-in for the MobAd template engine's click listener: set as a view's click and touch listener, it keeps
// where the touch went down and up ({downX, downY, upX, upY}) and hands the click on with that area. Its implementors
// name the callback in many ways; each name hands on to the next, round to the first, and every implementor writes
// one of them.
package com.ixtavio.mobad.template.cmn;

import android.view.MotionEvent;
import android.view.View;

public abstract class ClickListener implements View.OnClickListener, View.OnTouchListener {
    private final int[] area = new int[4];

    /** Sets the listener as the view's click and touch listener. */
    public static void bind(View view, ClickListener listener) {
        view.setOnClickListener(listener);
        view.setOnTouchListener(listener);
    }

    public static void attach(View view, ClickListener listener) {
        bind(view, listener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            area[0] = (int) event.getRawX();
            area[1] = (int) event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            area[2] = (int) event.getRawX();
            area[3] = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        onClick(view, area.clone());
    }

    public void onClick(View view, int[] area) {
        onViewClick(view, area);
    }

    public void onViewClick(View view, int[] area) {
        onAction(view, area);
    }

    public void onAction(View view, int[] area) {
        onClickEvent(view, area);
    }

    public void onClickEvent(View view, int[] area) {
        onAreaClick(view, area);
    }

    public void onAreaClick(View view, int[] area) {
        handleClick(view, area);
    }

    public void handleClick(View view, int[] area) {
        onClicked(view, area);
    }

    public void onClicked(View view, int[] area) {
        onTouchClick(view, area);
    }

    public void onTouchClick(View view, int[] area) {
        onTouchPosition(view, area);
    }

    public void onTouchPosition(View view, int[] area) {
        onClick(view, area);
    }
}
