/*
 * Plays a short one-shot pulse on a view by animating two properties, named by looked-up strings,
 * through the same keyframes.
 */
package ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import app.strings.StringLookup

object BounceAnimator {
    fun playBounce(view: View) {
        val startFrame = Keyframe.ofFloat(0f, 1f)
        val peakFrame = Keyframe.ofFloat(0.5f, 1.1f) // Bounce out slightly larger
        val endFrame = Keyframe.ofFloat(1f, 1f)

        // Both holders share one keyframe set, so the two properties rise together from 1 to 1.1
        // at the halfway fraction and return to 1 at the end.
        val firstHolder = PropertyValuesHolder.ofKeyframe(
            StringLookup.lookup("", ""),
            startFrame,
            peakFrame,
            endFrame
        )
        val secondHolder = PropertyValuesHolder.ofKeyframe(
            StringLookup.lookup("", ""),
            startFrame,
            peakFrame,
            endFrame
        )

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, firstHolder, secondHolder).apply {
            // With a linear interpolator over 150 ms, the peak of 1.1 lands at 75 ms.
            duration = 150 // Total 150ms for in and out
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
        }
        animator.start()
    }
}
