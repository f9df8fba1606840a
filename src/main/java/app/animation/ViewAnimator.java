/*
 * Runs a property animation on a View: startAnimation resets the view's transform, lets the
 * subclass fill the shared animatorSet through prepareView, then applies the duration, the
 * optional interpolator, start delay and listener before starting the set. Subclasses supply only
 * prepareView; callers configure with setInterpolator and then call animate.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class ViewAnimator
{
    // Restores the view's transform properties to their defaults
    public static void resetView(View v) {
        v.setAlpha(1.0f);
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
        v.setTranslationX(0.0f);
        v.setTranslationY(0.0f);
        v.setRotation(0.0f);
        v.setRotationY(0.0f);
        v.setRotationX(0.0f);
    }

    public interface AnimationListener
    {
        void onAnimationEnd(Animator animator);

        void onAnimationStart(Animator animator);

        void onAnimationRepeat(Animator animator);

        void onAnimationCancel(Animator animator);
    }

    /**
     * Milliseconds applied to the whole set after prepareView runs, so it overrides whatever
     * durations the subclass gave its child animators.
     */
    protected long              duration        = 500;
    protected AnimatorSet       animatorSet     = new AnimatorSet();
    private long                startDelay;
    private Interpolator        interpolator;
    private AnimationListener   listener;

    protected void startAnimation(View v) {
        // Reset first so prepareView builds from a neutral state even if an earlier animation left
        // the view faded, scaled, moved or rotated.
        resetView(v);
        prepareView(v);
        animatorSet.setDuration(duration);
        if (interpolator != null) animatorSet.setInterpolator(interpolator);
        if (startDelay > 0) animatorSet.setStartDelay(startDelay);
        if (listener != null) {
            // Bridges the platform listener to AnimationListener, forwarding each of the four
            // callbacks unchanged.
            animatorSet.addListener(new AnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    public abstract void prepareView(View v);

    public void animate(View view) {
        startAnimation(view);
    }

    /**
     * Returns this for chaining, e.g. setInterpolator(i).animate(view); it must come before
     * animate to take effect.
     */
    public ViewAnimator setInterpolator(Interpolator v) {
        this.interpolator = v;
        return this;
    }
}
