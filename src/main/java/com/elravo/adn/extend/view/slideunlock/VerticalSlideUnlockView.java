/*
 * Vertical four-arrow hint, used by the container for the vertical styles. The constructor
 * inflates a layout into this view. On attach, startAnimation moves every arrow from the first
 * arrow's Y translation 90 dp upward while a looping animator runs the keyframes 0.1, 0.4, 1.0, 0,
 * 0. Start delays of 166, 333 and 500 ms stagger the arrows across the 1000 ms cycle.
 */
package com.elravo.adn.extend.view.slideunlock;

import app.strings.StringLookup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.ExtendBaseCreateParams;
import com.elravo.sdk.util.ResourceUtil;

public class VerticalSlideUnlockView extends BaseSlideUnlockView {

    public VerticalSlideUnlockView(@NonNull ExtendBaseCreateParams params) {
        super(params);
        init();
    }

    private AnimatorSet createArrowAnimator(ImageView arrowIv) {
        // The keyframes sit at quarters of the cycle: 0.1 at 0 ms, 0.4 at 250, 1.0 at 500, then 0
        // at 750, held to the end. RESTART jumps back to 0.1 on each repeat.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(arrowIv, StringLookup.lookup("", ""),
                0.1f, 0.4f, 1.0f, 0.0f, 0.0f);
        objectAnimator.setDuration(ANIMATION_DURATION);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(arrowIv, StringLookup.lookup("", ""),
                startTranslation, endTranslation);
        translationAnimator.setDuration(ANIMATION_DURATION);
        translationAnimator.setRepeatMode(ValueAnimator.RESTART);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationAnimator, objectAnimator);

        return set;
    }

    private void init() {
        int resourceId = ResourceUtil.getLayoutId(StringLookup.lookup("", ""));
        // Attaching the inflated children to this view lets startAnimation find the arrows by id.
        LayoutInflater.from(getContext()).inflate(resourceId, this, true);
    }

    @Override
    protected void startAnimation() {
        ImageView slideIv1 = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        ImageView slideIv2 = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        ImageView slideIv3 = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        ImageView slideIv4 = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));

        // Every arrow uses the first arrow's Y as its start, so all four follow one shared path.
        startTranslation = slideIv1.getTranslationY();
        endTranslation = slideIv1.getTranslationY() - CommonUtil.dip2px(getContext(), 90f);

        AnimatorSet set1 = createArrowAnimator(slideIv1);
        AnimatorSet set2 = createArrowAnimator(slideIv2);
        set2.setStartDelay(166);
        AnimatorSet set3 = createArrowAnimator(slideIv3);
        set3.setStartDelay(333);
        AnimatorSet set4 = createArrowAnimator(slideIv4);
        // playTogether starts all four sets at once. Each delay is applied once, and because the
        // children repeat indefinitely the stagger persists across cycles.
        set4.setStartDelay(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(set1, set2, set3, set4);
        animatorSet.start();
    }
}
