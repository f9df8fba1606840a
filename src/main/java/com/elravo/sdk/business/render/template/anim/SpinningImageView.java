/*
 * Image view that spins without stopping while it is attached to a window and always sizes itself
 * as a square whose side is the screen width in pixels. The constructors cache the screen width
 * once, onMeasure reuses it, and the attach and detach callbacks start and tear down one looping
 * rotation animator.
 */
package com.elravo.sdk.business.render.template.anim;

import app.strings.StringLookup;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class SpinningImageView extends ImageView {
    @Nullable
    private ValueAnimator rotateAnimator;
    private int screenWidth;

    public SpinningImageView(Context context) {
        super(context);
        init();
    }

    public SpinningImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpinningImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the width in pixels from the default display's metrics, so the value is the full
     * display width and does not depend on the parent layout.
     */
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.lookup("", ""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private void init() {
        // Each constructor calls this, so the width is computed once per instance, and every later
        // measure pass reuses this cached number.
        screenWidth = getScreenWidth(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is built lazily, and detaching sets it back to null, so each new attach
        // builds a fresh animator.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0, 360);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value runs from 0 to 360 and is used directly as the rotation
                    // in degrees, so one cycle is one full turn.
                    setRotation((Float) animation.getAnimatedValue());
                }
            });
            rotateAnimator.setInterpolator(new LinearInterpolator());
            // The linear interpolator and a 2500 ms duration give a steady 144 degrees per second,
            // and the infinite repeat count keeps it turning until it is cancelled.
            rotateAnimator.setDuration(2500L);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) {
            // Cancelling stops update callbacks from rotating a detached view, and dropping the
            // reference makes the next attach rebuild the animator.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size the superclass computed is replaced and the measure specs are ignored, so a
        // 1080 px wide screen always yields a 1080 by 1080 view.
        setMeasuredDimension(screenWidth, screenWidth);
    }
}
