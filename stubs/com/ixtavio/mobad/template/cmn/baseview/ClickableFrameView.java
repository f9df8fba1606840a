// Stand-in for the MobAd template engine's clickable frame (a close button's touch area, the touch layer over a
// video), that tells its listener of each change of its visibility, as BaseTemplateView does.
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ClickableFrameView extends FrameLayout {
    private ViewEventListener eventListener;

    public ClickableFrameView(Context context) {
        super(context);
    }

    public void setEventListener(ViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (eventListener != null) {
            eventListener.onViewEvent(this, visibility, isShown());
        }
    }
}
