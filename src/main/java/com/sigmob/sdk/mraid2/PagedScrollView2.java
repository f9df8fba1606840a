/*
 * Turns a vertical ScrollView into a pager that moves one screen height at a time. A caller
 * reports a drag through onScrollStarted, then onScrollBack while it moves and onPageScroll to
 * settle it. Each delta is measured against the scroll position saved at the start. onScrollBack
 * follows the drag without changing the current page. onPageScroll decides from speed and distance
 * whether to move scrollOffset by one screen, tells the listener and animates there. Fling
 * momentum is dropped, so only this snapping moves between pages.
 */
package com.sigmob.sdk.mraid2;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PagedScrollView2 extends ScrollView implements PageScroller {
    public static final String TAG = StringLookup.lookup("", "");
    public static final int SPEED_THRESHOLD = 1000;
    public static final float MAX_SPEED = 1000.0F;
    /**
     * Page size in pixels, read once from the display metrics when the view is built; scrollOffset
     * starts at 0 and only moves by this amount.
     */
    public final int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
    public final int halfScreenHeight = this.screenHeight / 2;
    /**
     * Time and scroll position saved by onScrollStarted; the gesture's delta and speed are
     * measured from them.
     */
    public long scrollStartTime;
    public int lastScrollY;
    /**
     * Top of the current page; onPageScroll keeps it at 0 or above and below the child height.
     */
    public int scrollOffset = 0;
    public MraidBridge.PageListener pageListener;

    public PagedScrollView2(Context context) {
        this(context, (AttributeSet) null);
    }

    public PagedScrollView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // A page turn happens on a fast swipe or when at least half a screen was dragged.
    public final boolean isFlingAllowed(int delta) {
        // Int % and / truncate toward zero. With a screen of 2000 and a delta of 2600, distance is
        // 600 and mod is 1, so only the part beyond whole screens counts toward the half-screen
        // test.
        int distance = delta % this.screenHeight;
        int mod = delta / this.screenHeight;
        Log.d(TAG, distance + StringLookup.lookup("", "") + mod);
        long timeDelta = System.currentTimeMillis() - this.scrollStartTime;
        // delta * 1000 is an int divided by a long millisecond count, so the speed in pixels per
        // second is truncated to a whole number before it becomes a float. Example: a delta of
        // 1200 over 2000 ms gives 600, under the 1000 limit, so the result rests on a distance of
        // 1200 against a half screen of 1000, which passes.
        float speed = delta * 1000 / timeDelta;
        if (speed < 1000.0F && speed > -1000.0F) {
            return distance >= this.halfScreenHeight;
        } else {
            return true;
        }
    }

    @Override
    public void fling(int velocityY) {
        // Passing 0 drops all momentum, so the view never coasts past a page; onPageScroll does
        // the settling instead.
        super.fling(0);
    }

    @Override
    public void setPageChangedListener(MraidBridge.PageListener pageChangedListener) {
        this.pageListener = pageChangedListener;
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public void onPageScroll(final MraidAdView webView, int scrollX, int scrollY) {
        // Positive when scrollY is now smaller than at onScrollStarted; delta, the decision and
        // the child height are fixed here, before posting, so the runnable uses this call's
        // values.
        final int delta = this.lastScrollY - scrollY;
        Log.d(TAG, this.scrollOffset + StringLookup.lookup("", "") + delta);
        final boolean allowed = this.isFlingAllowed(delta);
        // Requires the view to hold a child; its height bounds how far scrollOffset can advance.
        final int childHeight = this.getChildAt(0).getHeight();
        // Posted so the offset change and the scroll run on the view's UI thread after the current
        // event.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (allowed) {
                    int page;
                    if (delta > 0) {
                        page = 1;
                        // Advances only if a whole further screen starts inside the child. With a
                        // screen of 2000 and a child of 6000, offset 2000 becomes 4000, but at
                        // 4000 the test 6000 < 6000 fails and the offset stays. Page code 1 still
                        // reaches the listener.
                        if (PagedScrollView2.this.scrollOffset + PagedScrollView2.this.screenHeight < childHeight) {
                            PagedScrollView2.this.scrollOffset += PagedScrollView2.this.screenHeight;
                        }
                    } else {
                        page = 2;
                        if (PagedScrollView2.this.scrollOffset > 0) {
                            PagedScrollView2.this.scrollOffset -= PagedScrollView2.this.screenHeight;
                        }
                    }

                    if (PagedScrollView2.this.pageListener != null) {
                        // Sends the direction code and the zero-based page index; offset 4000 over
                        // a screen of 2000 gives 2.
                        PagedScrollView2.this.pageListener.onPageChanged(webView, page, PagedScrollView2.this.scrollOffset / PagedScrollView2.this.screenHeight);
                    }
                }

                // Runs even when the turn was refused, so a short slow drag animates back to the
                // current page.
                PagedScrollView2.this.smoothScrollTo(0, PagedScrollView2.this.scrollOffset);
            }
        });
    }

    @Override
    public void onScrollStarted(int scrollX, int scrollY) {
        // Must run before onPageScroll and onScrollBack for each gesture: both compute delta from
        // this position, and isFlingAllowed measures time from this moment.
        this.lastScrollY = scrollY;
        this.scrollStartTime = System.currentTimeMillis();
        Log.d(TAG, this.scrollOffset + StringLookup.lookup("", "") + this.lastScrollY);
    }

    @Override
    public void onScrollBack(final int scrollX, final int scrollY) {
        final int delta = this.lastScrollY - scrollY;
        final int childHeight = this.getChildAt(0).getHeight();
        this.post(new Runnable() {
            @Override
            public void run() {
                if (delta > 0) {
                    if (PagedScrollView2.this.scrollOffset + PagedScrollView2.this.screenHeight < childHeight) {
                        // Moves at once, without animation, by the drag distance from the page
                        // top. scrollOffset is left unchanged, so onPageScroll still starts from
                        // the settled page; the same bounds tests as in onPageScroll decide
                        // whether it moves at all.
                        PagedScrollView2.this.scrollTo(0, PagedScrollView2.this.scrollOffset + Math.abs(delta));
                    }
                } else if (PagedScrollView2.this.scrollOffset > 0) {
                    PagedScrollView2.this.scrollTo(0, PagedScrollView2.this.scrollOffset - Math.abs(delta));
                }

            }
        });
    }

}
