// Stand-in for the MobAd template engine's animation helper: the small looping animations of its splash templates.
package com.ixtavio.mobad.template.cmn;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimUtils {

    private static ObjectAnimator loop(View view, String property, long duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public static Animator createClickAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(loop(view, "scaleX", 800, 1f, 0.9f, 1f), loop(view, "scaleY", 800, 1f, 0.9f, 1f));
        return set;
    }

    public static Animator createProgressAnimator(View view) {
        return loop(view, "rotation", 1000, 0f, 360f);
    }

    public static Animator createAnimator(View view) {
        return createProgressAnimator(view);
    }

    public static Animator createHandAnimator(View view) {
        return loop(view, "translationY", 1000, 0f, -view.getResources().getDisplayMetrics().density * 12, 0f);
    }

    public static Animator createFadeAnimator(View view) {
        return loop(view, "alpha", 1000, 1f, 0.3f, 1f);
    }

    public static Animator createShowAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);
    }
}
