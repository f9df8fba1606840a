/*
 * Bottom banner that accepts an upward fling and taps. init inflates a layout, places a
 * ShortSlideHintView at the front of one part, adds a styled button to another, pads the slide
 * container by screen mode and builds a GestureDetector, which onTouchEvent feeds with every
 * touch. A tap unlocks at once when banner clicks are allowed and a callback exists; otherwise it
 * is hit-tested against the button and forwarded to the stored click listener. An upward fling
 * longer than the threshold that starts low enough calls onSlideUnlock.
 */
package com.elravo.adn.extend.view.slideunlock;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.ExtendBaseCreateParams;
import com.elravo.sdk.util.ResourceUtil;

/**
 * 竖滑、点击响应，底部按钮点击响应
 * */
public class SlideUnlockBannerView extends FrameLayout {

    public static final String TAG = SlideUnlockBannerView.class.getSimpleName();

    /**
     * Pixel distance an upward fling must exceed, computed in setupGestureDetector.
     */
    protected float slideThresholdPx;
    private float slideThresholdDp = 50;

    /**
     * Created only in setupGestureDetector; while it is null, onTouchEvent falls back to the
     * FrameLayout behaviour.
     */
    @Nullable private GestureDetector gestureDetector;
    @Nullable private LinearLayout buttonLayout;
    @NonNull private LinearLayout slideContainer;
    /**
     * Kept here instead of being passed to super, so it is reached only through the button hit
     * test in onSingleTapUp.
     */
    @Nullable private OnClickListener clickListener;

    @NonNull private SlideUnlockBannerParams createParams;

    public SlideUnlockBannerView(@NonNull Context context) {
        super(context);
    }

    public SlideUnlockBannerView(@NonNull SlideUnlockBannerParams params) {
        super(params.context);
        createParams = params;
        init();
    }

    private void createButton() {
        // Builds a full-width, 56 dp tall row with a background drawable and a single-line white
        // 16 dp label, then inserts it into the button part with a 16 dp top margin and 34 dp side
        // margins. This must run after inflation because the parent is looked up by id.
        String buttonText = createParams.buttonText;

        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setBackgroundResource(ResourceUtil.getDrawableId(StringLookup.lookup("", "")));
        buttonLayout.setPadding(ViewUtil.dip2px(getContext(),20), 0, ViewUtil.dip2px(getContext(),14), 0);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView buttonTv = new TextView(getContext());
        buttonTv.setGravity(Gravity.CENTER);
        buttonTv.setTextColor(Color.WHITE);
        buttonTv.setSingleLine();
        buttonTv.setPadding(0, 0, 0, ViewUtil.dip2px(getContext(),1));
        buttonTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A null or empty buttonText falls back to a looked-up default label.
        if (TextUtils.isEmpty(buttonText)) {
            buttonTv.setText(StringLookup.lookup("", ""));
        } else {
            buttonTv.setText(buttonText);
        }
        FrameLayout.LayoutParams buttonTvLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        buttonLayout.addView(buttonTv, buttonTvLp);

        LinearLayout.LayoutParams buttonLayoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(getContext(),56));
        buttonLayoutLp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        buttonLayoutLp.topMargin = CommonUtil.dip2px(createParams.context, 16f);
        buttonLayoutLp.leftMargin = CommonUtil.dip2px(createParams.context, 34f);
        buttonLayoutLp.rightMargin = CommonUtil.dip2px(createParams.context, 34f);
        LinearLayout buttonPart = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        buttonPart.addView(buttonLayout, buttonLayoutLp);
    }

    // 根据竖滑区域类型计算允许滑动的起始纵坐标
    private int getSlideStartYByCd() {
        // Three cases: one area value allows starts from half the container's top, another allows
        // any start Y (0), and anything else requires starting at or below the container's top.
        // For example, with the top at 800 px the results are 400, 0 and 800. Each hash check
        // comes before equals, so a mismatch skips the comparison. A null verticalSlideArea throws
        // at hashCode.
        String verticalSlideArea = createParams.verticalSlideArea;
        int hashCode = verticalSlideArea.hashCode();
        if (hashCode == 49 && verticalSlideArea.equals(StringLookup.lookup("", ""))) {
            return slideContainer.getTop() / 2;
        }
        if (hashCode == 50 && verticalSlideArea.equals(StringLookup.lookup("", ""))) {
            return 0;
        }
        return slideContainer.getTop();
    }

    private void init() {
        // Children are inflated first because every findViewById below, including those in
        // createButton, depends on them.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(StringLookup.lookup("", "")), this);
        // Only the short two-arrow hint is used here, whatever the slide unlock type.
        BaseSlideUnlockView slideUnlockView = new ShortSlideHintView(createParams);

        LinearLayout.LayoutParams slidePartLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        slidePartLp.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout slidePart = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        // Index 0 puts the hint ahead of any children the layout already gives this part.
        slidePart.addView(slideUnlockView, 0, slidePartLp);

        createButton();

        int paddingTop = CommonUtil.dip2px(getContext(), 22f);
        // Full-screen mode leaves 74 dp below the content, otherwise 30 dp.
        int paddingBottom = createParams.isFullScreen ? CommonUtil.dip2px(getContext(),74f) : CommonUtil.dip2px(getContext(),30f);

        // Must be assigned before any fling arrives, since getSlideStartYByCd reads its top.
        slideContainer = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        slideContainer.setPadding(0, paddingTop, 0, paddingBottom);

        setupGestureDetector();
    }

    protected void setupGestureDetector() {
        // For example, a slideThreshold of 80 gives 80 dp in pixels, while 0 or a negative value
        // uses the 50 dp default.
        if (createParams.slideThreshold > 0) {
            slideThresholdPx = CommonUtil.dip2px(createParams.context, createParams.slideThreshold);
        } else {
            slideThresholdPx = CommonUtil.dip2px(createParams.context, slideThresholdDp);
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector go on to report taps and flings for this
                // gesture.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With banner clicks on, a tap anywhere unlocks and the button listener is
                // skipped.
                if (createParams.bannerCanClick && createParams.callback != null) {
                    createParams.callback.onSlideUnlock();
                    return false;
                }
                if (buttonLayout != null && clickListener != null) {
                    int[] location = new int[2];
                    buttonLayout.getLocationOnScreen(location); // 获取控件在屏幕上的位置
                    int viewX = location[0]; // 控件的左上角横坐标
                    int viewY = location[1]; // 控件的左上角纵坐标
                    // Uses raw screen coordinates to match getLocationOnScreen. The comparisons
                    // are strict, so a tap exactly on an edge does not count.
                    if (e.getRawX() > viewX && e.getRawX() < viewX + buttonLayout.getWidth()
                            && e.getRawY() > viewY && e.getRawY() < viewY + buttonLayout.getHeight()) {
                        clickListener.onClick(buttonLayout);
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
                float startY = e1.getY();
                // A fling that starts above the allowed Y is ignored, however long it is.
                if (startY < getSlideStartYByCd()) {
                    return false;
                }
                // Positive when the finger moved up. For example, a move from 900 to 700 px gives
                // 200, which unlocks with a 150 px threshold; velocity is not checked.
                float y = e1.getY() - e2.getY();
                if (y > slideThresholdPx) {
                    Log.d(TAG, StringLookup.lookup("", "") + y);
                    if (createParams.callback != null) {
                        createParams.callback.onSlideUnlock();
                    }
                    // Reports the fling as consumed even when no callback is set.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // Every touch goes to the detector and its result is returned, so the true from onDown
            // keeps the rest of the gesture coming to this view.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is stored rather than registered with View, so only a tap inside the button
        // invokes it.
        clickListener = l;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Copies the tag onto the button, so the listener, which receives buttonLayout, can read
        // it.
        if (buttonLayout != null) {
            buttonLayout.setTag(tag);
        }
    }

    /**
     * Adds an optional button label to the common creation params; null or empty means the default
     * label.
     */
    public static class SlideUnlockBannerParams extends ExtendBaseCreateParams {
        public String buttonText;
    }

}
