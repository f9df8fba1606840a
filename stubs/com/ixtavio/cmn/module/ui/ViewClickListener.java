// Stand-in for the SDK's click listener: hands the click on with the last touch position.
package com.ixtavio.cmn.module.ui;

import android.view.MotionEvent;
import android.view.View;

public abstract class ViewClickListener implements View.OnTouchListener, View.OnClickListener {
    private final int[] location = new int[2];

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            location[0] = (int) event.getRawX();
            location[1] = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, location);
    }

    public abstract void onViewClick(View view, int[] location);
}
