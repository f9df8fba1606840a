/*
 * Checks view exposure by running a task that asks the exposure manager for its current activity
 * and, if there is one, passes that activity back to it; the task is wrapped in a SentinelOwner
 * handler.
 */
package velroza

import com.bytedance.applog.exposure.ViewExposureManager

class ExposureTracker(val exposureManager: ViewExposureManager) {
    val exposureCheck = Runnable {
        val activity = exposureManager.IRwtm80V()
        if (activity != null) {
            exposureManager.SjzApSK(activity)
        }
    }
    var exposureHandler: TaskHandler? = SentinelOwner(this.exposureCheck)
}
