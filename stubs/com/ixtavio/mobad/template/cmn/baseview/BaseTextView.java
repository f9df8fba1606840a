// Stand-in for the MobAd template engine's internal base text view.
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BaseTextView extends TextView implements ViewBinder {
    private ViewEventListener viewEventListener;

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tells the listener of each change of this view's visibility, and whether it is shown now. */
    @Override
    public void setViewEventListener(ViewEventListener listener) {
        this.viewEventListener = listener;
    }

    public void setViewListener(ViewEventListener listener) {
        setViewEventListener(listener);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (viewEventListener != null) {
            viewEventListener.onViewEvent(this, visibility, isShown());
        }
    }
}
