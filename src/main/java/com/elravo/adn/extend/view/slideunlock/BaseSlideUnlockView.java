/*
 * Base for the arrow hint views. The constructor keeps the creation params, and attaching to a
 * window calls startAnimation. Subclasses override startAnimation to read their arrow views, set
 * startTranslation and endTranslation, and start looping animators.
 */
package com.elravo.adn.extend.view.slideunlock;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elravo.adn.extend.ExtendBaseCreateParams;

public class BaseSlideUnlockView extends FrameLayout {

    public static final String TAG = SlideUnlockContainerView.class.getSimpleName();

    protected static final int ANIMATION_DURATION = 1000;

    protected ExtendBaseCreateParams createParams;

    /**
     * Written only by subclasses inside startAnimation, before their animators are built; the base
     * never assigns them.
     */
    protected float startTranslation;
    protected float endTranslation;

    public BaseSlideUnlockView(@NonNull ExtendBaseCreateParams params) {
        super(params.context);
        createParams = params;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 执行箭头动画效果
     */
    protected void startAnimation() {

    }

}
