// Stand-in for the MobAd SDK's exposure monitor: a layout that tells its listener when it is shown on screen or not.
package com.ixtavio.mobad.core.monitor;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VisibilityMonitor extends FrameLayout {

    public interface VisibilityListener {
        default void onVisibilityChanged(boolean visible) {
            onVisibleChanged(visible);
        }

        default void onVisibleChanged(boolean visible) {
            onVisibility(visible);
        }

        default void onVisibility(boolean visible) {
        }
    }

    public interface Listener extends VisibilityListener {
    }

    public interface ViewableListener {
        void onViewableChanged(boolean viewable);
    }

    public interface AttachListener {
        void onDetached();

        default void onAttached() {
        }
    }

    private VisibilityListener visibilityListener;
    private ViewableListener viewableListener;
    private AttachListener attachListener;
    private Boolean shown;

    public VisibilityMonitor(Context context) {
        super(context);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setListener(VisibilityListener listener) {
        setVisibilityListener(listener);
    }

    public void setViewableListener(ViewableListener listener) {
        this.viewableListener = listener;
    }

    public void setAttachListener(AttachListener listener) {
        this.attachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        report();
        if (attachListener != null) {
            attachListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        report();
        if (attachListener != null) {
            attachListener.onDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        report();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        report();
    }

    /** Tells the listeners once per change whether this view is attached and shown. */
    private void report() {
        boolean now = isAttachedToWindow() && isShown() && getWindowVisibility() == View.VISIBLE;
        if (shown != null && shown == now) {
            return;
        }
        shown = now;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(now);
        }
        if (viewableListener != null) {
            viewableListener.onViewableChanged(now);
        }
    }
}
