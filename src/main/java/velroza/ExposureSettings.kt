/*
 * Mutable holder for exposure settings: an optional payload config, a v0 listener, an enabled flag
 * that starts false and a delay that starts at zero.
 */
package velroza

import com.bytedance.applog.exposure.ViewExposureConfig
import com.bytedance.bdtracker.v0
import app.model2.EventPayload

class ExposureSettings {

    var config: EventPayload<ViewExposureConfig>? = null

    @JvmField
    var listener: v0? = null

    var enabled: Boolean = false

    var delayMillis: Long = 0L

    fun setListener(l: v0) {
        listener = l
    }
}
