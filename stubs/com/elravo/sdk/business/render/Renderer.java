// Stand-in for the Noah SDK's template renderer base: the rendered root view, its parts and the views that take
// the ad's clicks.
package com.elravo.sdk.business.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class Renderer {
    protected View rootView;
    protected FrameLayout wrapperView;
    protected int templateId;
    protected ViewGroup mediaContainer;
    protected ViewGroup containerView;
    protected View tagView;
    protected final List<View> clickViews = new ArrayList<>();

    public View getRootView() {
        return rootView;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    /** A view that takes the ad's clicks. */
    protected void attachView(View view) {
        if (view != null && !clickViews.contains(view)) {
            clickViews.add(view);
        }
    }

    public void onVisibilityChanged(boolean visible, String id, View rootView, int bgColor) {
    }

    public void updateHighlight(boolean highlightCta, String adSlotId, View view, int ctaFollowColor) {
    }
}
