// Stand-in for the SDK's touch listener: records where the view was touched and dims it while pressed.
package com.ixtavio.cmn.module.ui.widget;

import android.view.MotionEvent;
import android.view.View;

public class TouchHighlightListener implements View.OnTouchListener {
    private final int[] touchPosition;

    public TouchHighlightListener(int[] touchPosition) {
        this.touchPosition = touchPosition;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchPosition != null && touchPosition.length >= 2) {
                    touchPosition[0] = (int) event.getRawX();
                    touchPosition[1] = (int) event.getRawY();
                }
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
