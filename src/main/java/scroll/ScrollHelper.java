/*
 * Helpers that decide whether the content view under a touch point can still scroll vertically,
 * plus helpers to classify, measure, scroll and fling such views and to convert between dp and px;
 * an instance serves as an Interpolator. canChildScrollUp and canChildScrollDown descend through
 * nested ViewGroups, using hitTestChild to find the topmost child under the point. They shift the
 * caller's PointF into that child's coordinates for the recursive call and shift it back
 * afterwards. The interpolator picks a quadratic ease-out or a normalised viscous-fluid curve from
 * the mode given at construction.
 */
package scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;
import ui.refresh.RefreshComponent;

public class ScrollHelper implements Interpolator {

    /**
     * getInterpolation compares only against this value, so any other mode, including 0, gets the
     * viscous-fluid curve.
     */
    public static int MODE_OUT_QUAD = 1;
    public static int sScrollMode;
    /**
     * Read once from the system resources when the class loads; both pxToDp and dpToPx depend on
     * it.
     */
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;
    private int mMode;

    public ScrollHelper(int mode) {
        this.mMode = mode;
    }

    // Normalise the viscous-fluid curve so that it ends at exactly 1
    private static final float sExpStartScale = 1.0f / viscousFluid(1);
    /**
     * Because sExpStartScale times viscousFluid(1) is 1 up to float rounding, this offset is close
     * to zero; it absorbs that rounding so an input of 1 maps to 1.
     */
    private static final float sExpOffset = 1.0f - sExpStartScale * viscousFluid(1);

    /**
     * Tests whether a point given in parent coordinates lies inside the visible child.
     * On a hit, outOffset receives the shift that maps the point into child coordinates.
     */
    public static boolean hitTestChild(@NonNull View parent, @NonNull View child, float parentX, float parentY, PointF outOffset) {
        // INVISIBLE and GONE children never count as hit.
        if (child.getVisibility() != View.VISIBLE) return false;
        float[] point = new float[] {parentX, parentY};
        // Converts parent coordinates to child coordinates by adding the parent's scroll and
        // subtracting the child's position, e.g. parentX 50, scrollX 0, child left 20 gives 30,
        // which is a hit if the child is wider than 30.
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        boolean isHit = point[0] >= 0 && point[1] >= 0
                && point[0] < child.getWidth() && point[1] < child.getHeight();
        if (isHit && outOffset != null) {
            // The stored shift is the converted point minus the original (-20 in the example), so
            // a caller adds it to enter child space and subtracts it to restore the point.
            outOffset.set(point[0] - parentX, point[1] - parentY);
        }
        return isHit;
    }

    public static float pxToDp(int px) {
        // Example: with density 2, 30 px gives 15 dp.
        return px / sDensity;
    }

    /**
     * RefreshComponent views are excluded even if they are also a scrolling type; unlike
     * isScrollContainer, ViewPager and NestedScrollingParent do not count here.
     */
    public static boolean isScrollableChild(View mScrollableChild) {
        return !(mScrollableChild instanceof RefreshComponent) && (mScrollableChild instanceof AbsListView
                || mScrollableChild instanceof ScrollView
                || mScrollableChild instanceof ScrollingView
                || mScrollableChild instanceof WebView
                || mScrollableChild instanceof NestedScrollingChild);
    }

    private static float viscousFluid(float x) {
        // The input is scaled by 8. Below 1 (input under 0.125) the first branch applies;
        // otherwise the second rises from the start value toward 1. Both branches give about 0.368
        // at x = 1, so the curve is continuous. At input 1, x = 8 gives about 0.99942, which is
        // why the result is normalised afterwards.
        x *= 8.0f;
        if (x < 1.0f) {
            x -= (1.0f - (float)Math.exp(-x));
        } else {
            float start = 0.36787945f;
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    /**
     * Returns false at once when a visible view can still scroll toward its bottom. Otherwise, a
     * non-scrollable ViewGroup with a touch point delegates to the topmost child under that point.
     */
    public static boolean canChildScrollDown(@NonNull View child, PointF diff, boolean checkAll) {
        if (child.canScrollVertically(1) && child.getVisibility() == View.VISIBLE) return false;
        if (child instanceof ViewGroup && diff != null && !isScrollableChild(child)) {
            ViewGroup parent = (ViewGroup) child;
            int count = parent.getChildCount();
            PointF offset = new PointF();
            // walk children from the topmost one and descend into the one under the touch point
            while (count > 0) {
                // Higher child indices draw on top, so counting down from the last child finds the
                // topmost hit first.
                View view = parent.getChildAt(count - 1);
                if (hitTestChild(parent, view, diff.x, diff.y, offset)) {
                    // A hit child tagged under srl_tag with either of the two strings ends the
                    // search with false, without descending into it.
                    Object flag = view.getTag(R.id.srl_tag);
                    if (ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(flag)
                            || ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(flag)) {
                        return false;
                    }
                    // Moves the point into the child's coordinates for the recursive call, then
                    // undoes the move so the caller's PointF is unchanged when this returns.
                    diff.offset(offset.x, offset.y);
                    boolean result =  ScrollHelper.canChildScrollDown(view, diff, checkAll);
                    diff.offset(-offset.x, -offset.y);
                    return result;
                }
                count--;
            }
        }
        // Reached when no child is under the point or this view is not searched. If checkAll is
        // true the answer is always true; otherwise it depends on whether the view can scroll back
        // toward its top.
        return (checkAll || child.canScrollVertically(-1));
    }

    public static int dpToPx(float dp) {
        // Rounds half up for positive values, e.g. density 2.625 and 10 dp give 26.25 + 0.5,
        // truncated to 26.
        return (int)(dp * sDensity + 0.5f);
    }

    /**
     * Uses a wider set than isScrollableChild, adding ViewPager and NestedScrollingParent, and
     * also rejects RefreshComponent.
     */
    public static boolean isScrollContainer(View scrollingView) {
        return !(scrollingView instanceof RefreshComponent) && ((scrollingView instanceof AbsListView
                || scrollingView instanceof ScrollView
                || scrollingView instanceof ScrollingView
                || scrollingView instanceof WebView
                || scrollingView instanceof ViewPager
                || scrollingView instanceof NestedScrollingParent
                || scrollingView instanceof NestedScrollingChild));
    }

    /**
     * Measures the view outside any parent. Missing layout params are treated as match_parent
     * width and wrap_content height.
     */
    public static int measureHeight(View content) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec passed is 0 (UNSPECIFIED, size 0), so a fixed lp.width becomes an exact
        // width while match_parent and wrap_content widths stay unbounded.
        final int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        final int lpHeight = lp.height;
        final int heightSpec;
        // Only a positive fixed height is enforced exactly; 0, match_parent and wrap_content all
        // measure unbounded, giving the content's natural height.
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        content.measure(widthSpec, heightSpec);
        return content.getMeasuredHeight();
    }

    public static void scrollAbsListBy(@NonNull AbsListView list, int value) {
        // From API 19 the platform call is used. Older ListViews reselect the first visible row at
        // its top minus value, e.g. row top -10 and value 30 give setSelectionFromTop(index, -40),
        // moving the content up 30 px. Other older lists use smoothScrollBy with duration 0.
        if (Build.VERSION.SDK_INT >= 19) {
            list.scrollListBy(value);
        } else if (list instanceof ListView) {
            int index = list.getFirstVisiblePosition();
            // With no visible row or no child there is nothing to reposition, so it returns
            // silently.
            if (index == -1) return;
            View v = list.getChildAt(0);
            if (v == null) return;
            ((ListView)list).setSelectionFromTop(index, v.getTop() - value);
        } else {
            list.smoothScrollBy(value, 0);
        }
    }

    /**
     * Mirrors canChildScrollDown with the opposite direction, but has no checkAll and no
     * isScrollableChild test, so it descends even into scrollable ViewGroups; with no child hit it
     * returns true.
     */
    public static boolean canChildScrollUp(@NonNull View child, PointF diff) {
        if (child.canScrollVertically(-1) && child.getVisibility() == View.VISIBLE) return false;
        if (child instanceof ViewGroup && diff != null) {
            ViewGroup parent = (ViewGroup) child;
            int count = parent.getChildCount();
            PointF offset = new PointF();
            // walk children from the topmost one and descend into the one under the touch point
            while (count > 0) {
                View view = parent.getChildAt(count - 1);
                if (hitTestChild(parent, view, diff.x, diff.y, offset)) {
                    Object flag = view.getTag(R.id.srl_tag);
                    if (ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(flag)
                            || ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(flag)) {
                        return false;
                    }
                    diff.offset(offset.x, offset.y);
                    boolean result =  ScrollHelper.canChildScrollUp(view, diff);
                    diff.offset(-offset.x, -offset.y);
                    return result;
                }
                count--;
            }
        }
        return true;
    }

    /**
     * Flings only the listed types and ignores all others; an AbsListView below API 21 is not
     * flung.
     */
    public static void flingView(View mScrollableChild, int velocityY) {
        if (mScrollableChild instanceof ScrollView) {
            ((ScrollView) mScrollableChild).fling(velocityY);
        } else if (mScrollableChild instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= 21) {
                ((AbsListView) mScrollableChild).fling(velocityY);
            }
        } else if (mScrollableChild instanceof WebView) {
            ((WebView) mScrollableChild).flingScroll(0, velocityY);
        } else if (mScrollableChild instanceof NestedScrollView) {
            ((NestedScrollView) mScrollableChild).fling(velocityY);
        } else if (mScrollableChild instanceof RecyclerView) {
            ((RecyclerView) mScrollableChild).fling(0, velocityY);
        }
    }

    @Override
    public float getInterpolation(float input) {
        if (mMode == MODE_OUT_QUAD) {
            // Quadratic ease-out, e.g. an input of 0.5 gives 0.75.
            return 1 - (1 - input) * (1 - input);
        }
        float result = sExpStartScale * viscousFluid(input);
        // viscousFluid(0) is 0, so this guard keeps an input of 0 at exactly 0 instead of adding
        // the offset.
        if (result > 0) {
            result = result + sExpOffset;
        }
        return result;
    }
}
