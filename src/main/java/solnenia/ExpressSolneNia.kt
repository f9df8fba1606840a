/*
 * Renders a template ad by resetting the container, letting the ad data draw its own template into
 * it, and forwarding the ad's show and click events to the base callbacks.
 */
package solnenia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.android.base.helper.ActivityUtils
import com.meltezo.adsdkgroup.model.CAdData
import ad.listener.AdInteractionListener

/**
 * Template ad renderer.
 */
class ExpressSolneNia : BaseSolneNia() {
    override fun render(data: CAdData<Any>?, refer: Activity, container: ViewGroup) {
        // Stops when there is no ad or the activity is destroyed, so no views are touched on a
        // finished screen.
        if (data == null || refer.isDestroyed) {
            return
        }
        ActivityUtils.resetContainer(container)
        data.renderTemplate(container)
        data.setAdEventListener(object : AdInteractionListener {
            override fun onAdPrepared() {
            }

            override fun onAdShow() {
                onShow()
            }

            override fun onAdClick(v: View?) {
                onClick()
            }

            override fun onAdClose() {
            }

            override fun onAdSkip() {
            }

            override fun onRenderFail() {
            }

            override fun onADStatusChanged() {
            }
        })
    }
}
