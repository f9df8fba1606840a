/*
 * Full-area slide unlock for the horizontal and vertical interaction styles. init inflates a
 * layout, picks a horizontal or vertical four-arrow hint from slideUnlockType (none for other
 * types), pads the slide container by screen mode and builds a GestureDetector that onTouchEvent
 * feeds. A long enough fling in the configured direction that starts low enough, or a tap when
 * banner clicks are allowed, calls onSlideUnlock on the params callback.
 */
package com.elravo.adn.extend.view.slideunlock;

import app.strings.StringLookup;

import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.ExtendBaseCreateParams;
import com.elravo.adn.extend.constant.SplashAdConstant;
import com.elravo.sdk.util.ResourceUtil;

/**
 * 横竖版（普通横竖、LP竖版）-普通滑动、点击响应
 */
public class SlideUnlockContainerView extends FrameLayout {

    public static final String TAG = SlideUnlockContainerView.class.getSimpleName();

    /**
     * Pixel distance a fling must exceed. It uses the params threshold when that is positive,
     * otherwise the 50 dp default.
     */
    protected float slideThresholdPx;
    private float slideThresholdDp = 50;

    @NonNull
    private LinearLayout slideContainer;
    /**
     * Null until setupGestureDetector runs at the end of init; onTouchEvent checks for this.
     */
    private GestureDetector gestureDetector;

    private ExtendBaseCreateParams createParams;

    public SlideUnlockContainerView(@NonNull ExtendBaseCreateParams params) {
        super(params.context);
        createParams = params;
        init();
    }

    // 根据滑动区域类型计算允许滑动的起始纵坐标
    private int getSlideAreaOffset(String slideArea) {
        // Minimum start Y of a fling for the given area value. For one value it is the container's
        // bottom minus half the screen height; for example, a bottom of 1900 px on a 2000 px
        // screen gives 900. Another value gives 0, and anything else gives the container's top. A
        // null area throws at hashCode, so the area field for the active type must be set.
        int hashCode = slideArea.hashCode();
        if (hashCode == 49 && slideArea.equals(StringLookup.lookup("", ""))) {
            return slideContainer.getBottom() - ViewUtil.getScreenHeightPx(getContext()) / 2;
        }
        if (hashCode == 50 && slideArea.equals(StringLookup.lookup("", ""))) {
            return 0;
        }
        return slideContainer.getTop();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(StringLookup.lookup("", "")), this);
        // Stays null for any other type; then no hint is added, but gestures are still handled.
        BaseSlideUnlockView slideUnlockView = null;
        if (SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_HORIZONTAL.value.equals(createParams.slideUnlockType)) {
            slideUnlockView = new HorizontalSlideUnlockView(createParams);
        } else if (SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL.value.equals(createParams.slideUnlockType)
                || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL_LP.value.equals(createParams.slideUnlockType)) {
            slideUnlockView = new VerticalSlideUnlockView(createParams);
        }

        LinearLayout.LayoutParams slidePartLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        slidePartLp.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout slidePart = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        if (slideUnlockView != null) {
            slidePart.addView(slideUnlockView, 0, slidePartLp);
        }
        // Top padding is fixed at 67 dp; bottom padding is 44 dp in full screen and 10 dp
        // otherwise.
        int paddingTop = CommonUtil.dip2px(getContext(), 67f);

        int paddingBottom = CommonUtil.dip2px(getContext(), 44f);
        if (!createParams.isFullScreen) {
            paddingBottom = CommonUtil.dip2px(getContext(), 10f);
        }

        // Must be assigned before flings arrive, because getSlideAreaOffset reads its top and
        // bottom.
        slideContainer = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        slideContainer.setPadding(0, paddingTop, 0, paddingBottom);

        setupGestureDetector();
    }

    protected void setupGestureDetector() {
        if (createParams.slideThreshold > 0) {
            slideThresholdPx = CommonUtil.dip2px(createParams.context, createParams.slideThreshold);
        } else {
            slideThresholdPx = CommonUtil.dip2px(createParams.context, slideThresholdDp);
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector go on to deliver taps and flings.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap unlocks only when banner clicks are on and a callback exists; otherwise it
                // does nothing.
                if (createParams.bannerCanClick) {
                    if (createParams.callback != null) {
                        createParams.callback.onSlideUnlock();
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Both distances are start minus end: x is positive for a leftward fling and y for
                // an upward one.
                float x = e1.getX() - e2.getX();
                float y = e1.getY() - e2.getY();
                if (SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_HORIZONTAL.value.equals(createParams.slideUnlockType)) {
                    // The horizontal style accepts either direction. For example, with a 150 px
                    // threshold an x of -200 passes.
                    if (x > slideThresholdPx || x < -slideThresholdPx) {
                        Log.d(TAG, StringLookup.lookup("", "") + x);
                        float startY = e1.getY();
                        // The start position is checked only after the distance passes, so a short
                        // fling is rejected before the area lookup.
                        if (startY < getSlideAreaOffset(createParams.horizontalSlideArea)) {
                            return false;
                        }
                        if (createParams.callback != null) {
                            createParams.callback.onSlideUnlock();
                        }
                        return true;
                    }
                }
                // The vertical styles need an upward fling; a downward one gives a negative y and
                // fails.
                if (SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL.value.equals(createParams.slideUnlockType) || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL_LP.value.equals(createParams.slideUnlockType)) {
                    if (y > slideThresholdPx) {
                        Log.d(TAG, StringLookup.lookup("", "") + y);
                        float startY = e1.getY();
                        if (startY < getSlideAreaOffset(createParams.verticalSlideArea)) {
                            return false;
                        }
                        if (createParams.callback != null) {
                            createParams.callback.onSlideUnlock();
                        }
                        return true;
                    }
                }
                // Types matching neither branch never unlock by fling.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // Touches go only to the detector, and its result decides whether the rest of the
            // gesture reaches this view.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

}
