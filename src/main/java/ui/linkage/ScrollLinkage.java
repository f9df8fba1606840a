/*
 * Contract for a scroll participant: reports offset, range and end, and receives scroll events.
 */
package ui.linkage;

import android.view.View;

/**
 * 滑动联动
 */
public interface ScrollLinkage {
    boolean isScrollEnd();

    int getScrollOffset();

    void onScrollChanged(View target, int offset);

    void onScrollStart();

    void onScrollEnd();

    int getScrollRange();

    boolean canScrollVertically(int direction);
}
