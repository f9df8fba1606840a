// Stand-in for the Sigmob SDK's paged scroller of mraid pages; its two scroll views follow different gestures,
// so each step is optional but the view that scrolls. The page container's touch steps (start, move, end with
// the page turn) hand on to whichever form the view holds.
package com.sigmob.sdk.mraid2;

import android.view.ViewGroup;

public interface PageScroller {
    ViewGroup getView();

    default void scrollByDelta(int delta, int direction) {
    }

    default void fling(int velocity) {
    }

    default void onTouchDown(int position, int direction) {
    }

    default void onFlingEnd(MraidAdView adView, int position, int direction) {
    }

    default void onPageScroll(MraidAdView adView, int scrollX, int scrollY) {
    }

    default void onScrollStarted(int scrollX, int scrollY) {
    }

    default void onScrollBack(int scrollX, int scrollY) {
    }

    default void setPageChangedListener(MraidController.PageListener listener) {
    }

    default void onTouchStart(int x, int y) {
        onTouchDown(x, 0);
        onScrollStarted(x, y);
    }

    default void onTouchEnd(int x, int y) {
        scrollByDelta(x, 0);
        onScrollBack(x, y);
    }

    default void onScroll(MraidAdView adView, int x, int y) {
        onFlingEnd(adView, x, 0);
        onPageScroll(adView, x, y);
    }
}
