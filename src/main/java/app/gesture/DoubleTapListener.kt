/*
 * Counts ACTION_DOWN touches and runs the callback when a second one lands within 500 ms of the
 * first; the tap count and first-tap time persist between events.
 */
package app.gesture

import android.view.MotionEvent
import android.view.View
import functions.Callback

class DoubleTapListener(private val onDoubleTap: Callback<Unit>)
    : View.OnTouchListener {
    private var lastTapTime: Long = 0
    private var tapCount = 0
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            tapCount++
            if (1 == tapCount) {
                lastTapTime = System.currentTimeMillis()
            } else if (2 == tapCount) {
                val currentTime = System.currentTimeMillis()
                // Downs at 1000 and 1400 ms fire the callback; downs at 1000 and 1600 ms make the
                // second one a new first tap.
                if (currentTime - lastTapTime < DOUBLE_CLICK_INTERVAL) {
                    onDoubleTap?.invoke()
                    tapCount = 0
                    lastTapTime = 0
                } else {
                    lastTapTime = currentTime
                    tapCount = 1
                }
            }
        }
        // Consumes every event, including moves and ups.
        return true
    }

    companion object {
        private const val DOUBLE_CLICK_INTERVAL = 500
    }
}
