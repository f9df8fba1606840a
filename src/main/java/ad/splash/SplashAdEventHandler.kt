/*
 * Maps splash ad events to the loader's Tracker: a click calls start, while skip, time-over and
 * error each call stop; showing does nothing.
 */
package ad.splash

/**
 * @Description:Splash广告监听器
 */
class SplashAdEventHandler(loader: SplashAdLoader) :
    ad.listener.SplashAdEventListener {
    private val loader: SplashAdLoader
    override fun onAdShow() {}
    override fun onAdClicked() {
        // The tracker is read from the loader on every event, so a null tracker makes each handler
        // a no-op.
        if (loader.splashCallback != null) {
            loader.splashCallback?.start()
        }
    }

    override fun onAdSkip() {
        if (loader.splashCallback != null) {
            loader.splashCallback?.stop()
        }
    }

    override fun onAdTimeOver() {
        if (loader.splashCallback != null) {
            loader.splashCallback?.stop()
        }
    }

    override fun onError(msg: String) {
        if (loader.splashCallback != null) {
            loader.splashCallback?.stop()
        }
    }

    //初始化时传入loader
    init {
        this.loader = loader
    }
}
