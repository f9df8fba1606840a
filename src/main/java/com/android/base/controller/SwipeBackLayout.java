package com.android.base.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fragment's content and lets the user drag it off to the right from the left edge; a drag past the
 * scroll threshold closes the page ({@link SwipeListener#onFullSwipe()}).
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * The two fragment bases listen under different names: the layout calls the first set, whose defaults pass
     * on to the second.
     */
    public interface SwipeListener {
        default void onFullSwipe() {
            onSwipeClosed();
        }

        default void onScroll(float fraction) {
            onScrolled(fraction);
        }

        default void onScrollStateChange(int state) {
            onSwipeStateChanged(state);
        }

        default void onEdgeStateChange(int state) {
            onEdgeTouched(state);
        }

        default void onSwipeClosed() {
        }

        default void onScrolled(float percent) {
        }

        default void onSwipeStateChanged(int state) {
        }

        default void onEdgeTouched(int track) {
        }
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private View content;
    private float scrollThreshold = 0.3f;
    private float parallaxOffset;
    private float fraction;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void attachToFragment(Fragment fragment, View view) {
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setSwipeListener(SwipeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void setScrollThreshold(float threshold) {
        scrollThreshold = threshold;
    }

    public void setParallaxOffset(float offset) {
        parallaxOffset = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return content != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onEdgeStateChange(edgeFlags);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            fraction = getWidth() == 0 ? 0f : (float) left / getWidth();
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onScroll(fraction);
            }
            if (fraction >= 1f) {
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onFullSwipe();
                }
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int left = fraction > scrollThreshold ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onScrollStateChange(state);
            }
        }
    }
}
