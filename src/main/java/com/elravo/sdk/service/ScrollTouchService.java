/*
 * Makes a host view follow horizontal drags and spring back on release, and decides whether a
 * finished swipe is passed on to the host's children. getTouchScrollView wraps the host in a
 * FrameLayout whose computeScroll and dispatchTouchEvent call into this service.
 * dispatchTouchEvent moves a Scroller at once on each move, and computeScroll applies its position
 * and shows the right or left indicator. Mode 1 scrolls both ways with two indicators; in mode 2
 * the scroll position is held at zero or above and only the right indicator is made. Indicator
 * visibility changes only after getTouchServiceView has created them.
 */
package com.elravo.sdk.service;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.elravo.api.ISdkViewTouchService;
import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.sdk.util.VibrateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理左右滑动的触摸服务
 */
public class ScrollTouchService implements ISdkViewTouchService {

    private final Scroller scroller;
    /**
     * Indicator views handed to the host; getTouchServiceView returns this same list each time,
     * holding each indicator at most once.
     */
    private final List<View> touchViews = new ArrayList<>();
    /**
     * 1 scrolls both ways, 2 toward the right side only; any other value makes supportScroll
     * false, so no scroll view is made.
     */
    private final int scrollMode;
    private final boolean vibrateEnabled;
    /**
     * 1 accepts only leftward swipes on release, 2 only rightward ones; any other value accepts
     * either direction past the slop.
     */
    private final int direction;
    /**
     * Swipe threshold in dp, converted to pixels on each release.
     */
    private int slopDp;
    /**
     * x at ACTION_DOWN, used for the net swipe distance; lastMoveX holds the previous event's x
     * for the per-move delta.
     */
    private int downX;
    private int lastMoveX;
    //右侧的Indicator
    private TextView rightIndicator;
    //模式1下左侧的Indicator
    private TextView leftIndicator;


    public ScrollTouchService(Context context, int scrollMode, boolean vibrateEnabled, int slopDp, int direction) {
        scroller = new Scroller(context);
        this.scrollMode = scrollMode;
        this.vibrateEnabled = vibrateEnabled;
        this.slopDp = slopDp;
        this.direction = direction;
    }


    private boolean isScrollModeOne() {
        return scrollMode == 1;
    }

    private boolean isStartDirection() {
        return direction == 1;
    }

    private boolean isEndDirection() {
        return direction == 2;
    }

    private TextView createIndicatorView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(StringLookup.lookup("", ""));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(false);
        int padding = ViewUtil.dip2px(context, 1.0F);
        textView.setPadding(padding, 0, padding, 0);
        textView.setVisibility(View.GONE);
        return textView;
    }

    @Override
    public void changeTheme(boolean isDarkTheme) {
        for (View view : touchViews) {
            // Only TextViews are recolored, with colors parsed from looked-up strings for each
            // theme.
            if (view instanceof TextView) {
                if (isDarkTheme) {
                    ((TextView) view).setTextColor(Color.parseColor(StringLookup.lookup("", "")));
                } else {
                    ((TextView) view).setTextColor(Color.parseColor(StringLookup.lookup("", "")));
                }
            }
        }
    }

    @Override
    public void computeScroll(View hostView) {
        if (scroller.computeScrollOffset()) {
            if (!isScrollModeOne()) {
                // Outside mode 1, negative offsets are clamped to 0, so dragging right never
                // exposes the left edge.
                hostView.scrollTo(Math.max(scroller.getCurrX(), 0), 0);
            } else {
                hostView.scrollTo(scroller.getCurrX(), 0);
            }
            hostView.postInvalidate();
            // A positive scroll moves the content left and shows the right indicator; a negative
            // one shows the left indicator.
            if (rightIndicator != null) {
                rightIndicator.setVisibility(scroller.getCurrX() > 0 ? View.VISIBLE : View.GONE);
            }
            if (leftIndicator != null) {
                leftIndicator.setVisibility(scroller.getCurrX() < 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(View hostView, MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any snap-back in progress so the new drag starts from the current
                // position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = x;
                lastMoveX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastMoveX 200 and x 190 give dx 10, so scrollX grows by 10 and the
                // content follows the finger left; a duration of 0 makes the jump happen at the
                // next computeScroll.
                int dx = lastMoveX - x;
                scroller.startScroll(hostView.getScrollX(), 0, (int) dx, 0, 0);
                hostView.postInvalidate();
                lastMoveX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Scrolling by -scrollX returns the host to offset 0 in one step.
                scroller.startScroll(hostView.getScrollX(), 0, -hostView.getScrollX(), 0, 0);
                hostView.postInvalidate();
                break;
            default:
                break;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

            int distanceX = x - downX;
            // A release at the press position counts as a tap and is passed through.
            if (distanceX == 0) {
                return true;
            }
            // Example: press at 200 and release at 195 give 5 px; if the converted threshold is
            // larger, this returns false and the UP never reaches the children.
            if (Math.abs(distanceX) < ViewUtil.dip2px(hostView.getContext(), slopDp)) {
                return false;
            }

            // Example: press at 200 and release at 120 give -80, which passes with direction 1 and
            // returns false with direction 2.
            if (isStartDirection()) {
                //向左滑动
                return distanceX < 0;
            } else if (isEndDirection()) {
                //向右滑动
                return distanceX > 0;
            }
        }
        // Down, move and cancel events, and releases in other directions, return true so the
        // children keep getting the gesture.
        return true;
    }

    @Override
    public ViewGroup getTouchScrollView(Context context) {
        if (!supportScroll()) {
            return null;
        }

        FrameLayout touchView = new FrameLayout(context) {
            @Override
            public void computeScroll() {
                ScrollTouchService.this.computeScroll(this);
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // A false result ends dispatch here, so child views never see the event.
                if (!ScrollTouchService.this.dispatchTouchEvent(this, event)) {
                    return false;
                }

                return super.dispatchTouchEvent(event);
            }
        };
        touchView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return touchView;
    }

    @Override
    public List<View> getTouchServiceView(Context context) {
        // Indicators are 28 dp wide and wrap their height.
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewUtil.dip2px(context, 28.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isScrollModeOne()) {
            if (leftIndicator == null) {
                leftIndicator = createIndicatorView(context);
            }

            indicatorParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            leftIndicator.setLayoutParams(indicatorParams);
            if (!touchViews.contains(leftIndicator)) {
                touchViews.add(leftIndicator);
            }


        }
        if (rightIndicator == null) {
            rightIndicator = createIndicatorView(context);
        }
        // A new params object is needed because the left indicator keeps the previous one, and
        // sharing it would give both indicators the same gravity.
        indicatorParams = new FrameLayout.LayoutParams(
                ViewUtil.dip2px(context, 28.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightIndicator.setLayoutParams(indicatorParams);

        if (!touchViews.contains(rightIndicator)) {
            touchViews.add(rightIndicator);
        }
        // Newly returned indicators start with the light-theme text color.
        changeTheme(false);

        return touchViews;
    }

    @Override
    public boolean supportScroll() {
        return scrollMode == 1 || scrollMode == 2;
    }

    @Override
    public void vibrate(Context context, int direction) {
        // The direction argument is checked, not the field: only 2 vibrates, for 30 ms, and only
        // when vibration was enabled at construction.
        if (vibrateEnabled && direction == 2) {
            VibrateUtil.vibrate(context, 30L);
        }
    }
}
