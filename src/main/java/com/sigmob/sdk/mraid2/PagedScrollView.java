/*
 * Pages a horizontal scroll view one screen width at a time in response to drag positions passed
 * in from outside. onTouchDown records where and when a gesture starts, scrollByDelta moves the
 * content with the drag relative to the current page, and onFlingEnd decides through
 * shouldChangePage whether to advance or go back a page, then snaps there. currentOffset holds the
 * left edge of the current page and is shared by all three. Page changes are reported to the
 * registered listener with a direction code and page index.
 */
package com.sigmob.sdk.mraid2;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class PagedScrollView extends HorizontalScrollView implements PageScroller {
    public static final String TAG = StringLookup.decode("", "");
    /**
     * The drag distance is multiplied by this to turn pixels per millisecond into pixels per
     * second for comparison with MAX_FLING_VELOCITY.
     */
    public static final int VELOCITY_SCALE = 1000;
    public static final float MAX_FLING_VELOCITY = 1000.0f;

    /**
     * Taken from the display width once in the constructor, so pages are screen-wide regardless of
     * the view's own width.
     */
    public final int pageWidth;
    public final int halfPageWidth;
    /**
     * Scroll x of the current page's left edge; only onFlingEnd changes it, in steps of pageWidth.
     */
    public int currentOffset;
    public int lastPosition;
    public long lastScrollTime;

    public MraidController.PageListener pageChangedListener;

    public PagedScrollView(Context context) {
        this(context, null);
    }

    public PagedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageWidth = getResources().getDisplayMetrics().widthPixels;
        halfPageWidth = pageWidth / 2;
        currentOffset = 0;
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public void scrollByDelta(int delta, int direction) {
        // Positive move means the content is dragged toward later pages. scrollTo is measured from
        // currentOffset, not from the present scroll position, so the view tracks the whole drag
        // from the page start.
        final int move = lastPosition - delta;
        // Requires the view to already hold a child, as getChildAt(0) is used directly.
        final int childWidth = this.getChildAt(0).getWidth();
        post(new Runnable() {
            @Override
            public void run() {
                if (move > 0) {
                    // Forward dragging is applied only while another page lies past the current
                    // one, and backward dragging only when not on the first page.
                    if (currentOffset + pageWidth < childWidth) {
                        scrollTo(currentOffset + Math.abs(move), 0);
                    }
                } else {
                    if (currentOffset > 0) {
                        scrollTo(currentOffset - Math.abs(move), 0);
                    }
                }
            }
        });
    }

    @Override
    public void fling(int velocity) {
        // Calls the parent with zero velocity regardless of the argument, leaving page snapping to
        // onFlingEnd.
        super.fling(0);
    }

    @Override
    public void onTouchDown(int position, int direction) {
        // Both values feed shouldChangePage: the position gives drag distance and the time gives
        // drag speed.
        lastPosition = position;
        lastScrollTime = System.currentTimeMillis();
        Log.d(TAG, currentOffset + StringLookup.decode("", "") + lastPosition);
    }

    @Override
    public void onFlingEnd(final MraidAdView adView, int position, int direction) {
        int move = lastPosition - position;
        Log.d(TAG, currentOffset + StringLookup.decode("", "") + move);

        // Computed before posting, so the elapsed time in the speed test is measured when the
        // gesture ends, not when the runnable runs.
        final boolean changePage = shouldChangePage(move);
        final int childWidth = this.getChildAt(0).getWidth();
        Log.d(TAG, childWidth + StringLookup.decode("", "") + changePage);
        final int delta = move;
        post(new Runnable() {
            @Override
            public void run() {
                if (changePage) {
                    // 1: next page, 2: previous page
                    int move;
                    if (delta > 0) {
                        move = 1;
                        // At the last page the offset stays put, yet the listener below is still
                        // told of a forward move.
                        if (currentOffset + pageWidth < childWidth) {
                            currentOffset += pageWidth;
                        }
                    } else {
                        move = 2;
                        if (currentOffset > 0) {
                            currentOffset -= pageWidth;
                        }
                    }
                    if (pageChangedListener != null) {
                        // Example with pageWidth 1080 and a 3240-wide child: from offset 1080 a
                        // forward change gives 2160 and page index 2.
                        pageChangedListener.onPageChanged(adView, move, currentOffset / pageWidth);
                    }
                }
                // Runs whether or not the page changed, so a short drag snaps back to the page it
                // started from.
                smoothScrollTo(currentOffset, 0);
            }
        });
    }

    // A page turns on a fast fling or when dragged past half a page.
    public final boolean shouldChangePage(int delta) {
        // Only the part past whole pages counts toward the half-page test: with pageWidth 1080, a
        // 1620 drag leaves 540, which meets halfPageWidth, while 1296 leaves 216 and must rely on
        // speed.
        int remainder = delta % pageWidth;
        int pages = delta / pageWidth;
        Log.d(TAG, remainder + StringLookup.decode("", "") + pages);
        // Example: a 300-pixel drag over 200 ms gives 300 * 1000 / 200 = 1500 pixels per second,
        // past the 1000 threshold, so the page turns.
        float velocity = delta * VELOCITY_SCALE / (System.currentTimeMillis() - lastScrollTime);
        return velocity >= MAX_FLING_VELOCITY || velocity <= -MAX_FLING_VELOCITY || remainder >= halfPageWidth;
    }

    @Override
    public void setPageChangedListener(MraidController.PageListener listener) {
        pageChangedListener = listener;
    }
}
