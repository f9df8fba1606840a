/*
 * Empty onAnimationStart and onAnimationRepeat let subclasses implement only onAnimationEnd, which
 * stays abstract.
 */
package animation;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
