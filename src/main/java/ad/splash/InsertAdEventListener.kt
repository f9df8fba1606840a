/*
 * Relays only the close event of a rendered insert ad to its InsertAdLoader by calling
 * closeCallback with true; every other interaction event is ignored.
 */
package ad.splash

import ad.listener.AdInteractionListener
import android.view.View

class InsertAdEventListener(loader: InsertAdLoader) : AdInteractionListener {
    private val loader: InsertAdLoader
    override fun onAdClick(view: View?) {}
    override fun onAdShow() {}
    override fun onADStatusChanged() {}

    //广告跳过
    override fun onAdSkip() {}

    //广告关闭
    override fun onAdClose() {
        // Read when the ad closes, not at construction.
        if (loader.closeCallback != null) {
            loader.closeCallback?.back(true)
        }
    }

    override fun onAdPrepared() {}
    override fun onRenderFail() {}

    //初始化时传入loader
    init {
        this.loader = loader
    }
}
