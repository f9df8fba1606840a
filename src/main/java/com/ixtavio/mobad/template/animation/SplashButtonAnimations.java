/*
 * Builds two endlessly repeating animators for a splash-screen button. One animates two float
 * properties of a given view from 1.0 down to 0.96 and back. The other clears a layout, adds a
 * fresh image to it and sweeps one float property of that image from minus to plus its width. Both
 * are returned unstarted, so the caller must start them and, since they never end, cancel them.
 */
package com.ixtavio.mobad.template.animation;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;

public class SplashButtonAnimations {
    public static Animator createPulseAnimator(View target) {
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0f, 0.96f, 1.0f);
        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0f, 0.96f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, firstHolder, secondHolder);

        // Each 1200 ms cycle ends at its starting value, so repeats join without a jump.
        objectAnimator.setDuration(1200l);
        objectAnimator.setInterpolator(PathInterpolatorCompat.create(0.30f, 0, 0.67f, 1));
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return objectAnimator;
    }

    public static Animator createShineAnimator(RelativeLayout parent) {
        // Clearing first means repeated calls leave one shine image instead of stacking several.
        parent.removeAllViews();
        Context context = parent.getContext();
        // This pixel width sizes the image and also sets the sweep distance below.
        int shineWidth = ScreenUtils.dpToPx(context, 72.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(shineWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView shine = new ImageView(context);
        shine.setImageResource(R.drawable.opos_mobad_btn_splash_2);
        shine.setScaleType(ImageView.ScaleType.FIT_XY);
        shine.setAlpha(0.0f);
        parent.addView(shine, params);

        Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0, 0.67f, 1);

        // At density 2.0, shineWidth is 144 px, so the value runs from -144 to 144.
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), -1 * shineWidth, shineWidth);
        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(shine, firstHolder, secondHolder);

        objectAnimator.setDuration(1217);
        objectAnimator.setInterpolator(interpolator);
        // The start delay applies only before the first cycle, not between repeats.
        objectAnimator.setStartDelay(217);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return objectAnimator;
    }
}
