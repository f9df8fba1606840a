/*
 * Defines the base for ad renderers: subclasses draw an ad into a container and report display and
 * taps through onShow and onClick.
 */
package solnenia

import android.app.Activity
import android.view.ViewGroup
import app.util2.Action
import com.meltezo.adsdkgroup.model.CAdData

abstract class BaseSolneNia {
    private var showCallback: Action? = null
    private var clickCallback: Action? = null

    abstract fun render(data: CAdData<Any>?, refer: Activity, container: ViewGroup)

    /**
     * Does nothing while no show action is held.
     */
    protected fun onShow() {
        if (showCallback != null) {
            showCallback!!.run()
        }
    }

    protected fun onClick() {
        if (clickCallback != null) {
            clickCallback!!.run()
        }
    }
}
