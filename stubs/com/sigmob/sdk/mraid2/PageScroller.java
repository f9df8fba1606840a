// Stand-in for the Sigmob SDK's paged scroller of mraid pages; its two scroll views follow different gestures,
// so each step is optional but the view that scrolls.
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
}
