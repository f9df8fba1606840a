// Stand-in for the MobAd template engine's base layout of a template's parts.
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseTemplateView extends RelativeLayout implements ViewBinder {
    private ViewEventListener viewEventListener;

    public BaseTemplateView(Context context) {
        super(context);
    }

    /** Tells the listener of each change of this view's visibility, and whether it is shown now. */
    @Override
    public void setViewEventListener(ViewEventListener listener) {
        this.viewEventListener = listener;
    }

    public void setEventListener(ViewEventListener listener) {
        setViewEventListener(listener);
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
