/*
 * Throttles clicks per view by storing the last click time and the minimum interval as view tags.
 * setThrottledClickListener stores the interval and installs a listener that checks elapsed time
 * before optionally bouncing the view and running the action.
 */
package ui

import android.view.View
import com.teltavio.qtmm.R

object ClickThrottle {

    private fun <T : View> isClickAllowed(view: T): Boolean {
        val currentTime = System.currentTimeMillis()

        // The time is recorded even when a click is rejected, so rapid taps keep extending the
        // block: with 500 ms and clicks at 0, 300 and 700 ms, only the first passes, since 700
        // minus 300 is 400.
        return (currentTime - getLastClickTime(view) >= getClickIntervalMillis(view))
            .also { setLastClickTime(view, currentTime) }
    }

    private fun <T : View> getLastClickTime(view: T): Long {
        // With no tag yet this yields 0, so the first click always passes against the epoch-based
        // current time.
        return if (view.getTag(R.id.last_click_time) != null) view.getTag(R.id.last_click_time) as Long else 0L
    }

    private fun <T : View> setLastClickTime(view: T, value: Long) {
        view.setTag(R.id.last_click_time, value)
    }

    private fun <T : View> getClickIntervalMillis(view: T): Long {
        // A missing interval yields -1, so every click passes.
        return if (view.getTag(R.id.click_interval_millis) != null) view.getTag(R.id.click_interval_millis) as Long else -1L
    }

    private fun <T : View> performClick(
        view: T,
        isAnimate: Boolean,
        clickListener: (T) -> Unit,
        clickedView: View?
    ) {
        if (isClickAllowed(view)) {
            if (isAnimate) {
                BounceAnimator.playBounce(view)
            }
            clickListener(view)
        }
    }

    private fun <T : View> setClickIntervalMillis(view: T, value: Long) {
        view.setTag(R.id.click_interval_millis, value)
    }

    fun <T : View> setThrottledClickListener(
        view: T,
        clickIntervalMillis: Long = 500L,
        isAnimate: Boolean = false,
        clickActions: (T) -> Unit
    ) {
        setClickIntervalMillis(view, clickIntervalMillis)
        view.setOnClickListener { clickedView ->
            performClick(view, isAnimate, clickActions, clickedView)
        }
    }
}
