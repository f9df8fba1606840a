/*
 * Pulses a view by running two ObjectAnimators together in an AnimatorSet; each drives a property
 * named by a looked-up string from fromValue to toValue and back, repeating forever. The
 * constructor builds the set once, start and stop then run or cancel it, and any exception is
 * logged at verbose level and swallowed.
 */
package com.ixtavio.mobad.video.player.endcard;

import app.strings.StringLookup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;

public class PulseAnimator {
    private View target;
    private float fromValue = 1.0f;
    private float toValue = 1.1f;
    private long duration = 1500;
    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;
    private AnimatorSet animatorSet;

    /**
     * Non-positive arguments keep the defaults, so new PulseAnimator(v, 0, 1.05f, -1) pulses from
     * 1.0 to 1.05 over 1500 ms.
     */
    public PulseAnimator(View view, float fromValue, float toValue, long duration) {
        target = view;
        if(fromValue > 0) {
            this.fromValue = fromValue;
        }
        if(toValue > 0) {
            this.toValue = toValue;
        }
        if(duration > 0) {
            this.duration = duration;
        }
        createAnimators();
    }

    private void createAnimators() {
        try{
            // With a null target no animators are built, and start and stop return early in the
            // same case.
            if(target == null) {
                return;
            }

            firstAnimator = ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), fromValue, toValue, fromValue);
            firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            secondAnimator = ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), fromValue, toValue, fromValue);
            secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            // 使用AnimatorSet将两个动画组合在一起同时播放
            animatorSet = new AnimatorSet();
            animatorSet.play(firstAnimator).with(secondAnimator);
            // The duration covers each animator's full from-to-from cycle, so both properties peak
            // and return together.
            animatorSet.setDuration(duration);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "",e);
        }
    }

    public void start() {
        try {
            if(target == null) {
                return;
            }
            animatorSet.start();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "",e);
        }
    }

    public void stop() {
        try {
            if(target == null) {
                return;
            }
            // Cancel ends the endless repeat, and calling start again runs the same set from the
            // beginning.
            animatorSet.cancel();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "",e);
        }
    }
}
