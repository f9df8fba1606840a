/*
 * Forwards a dislike choice on a loaded insert ad to the owning InsertAdLoader's dislikeCallback,
 * passing position and value unchanged; cancelling does nothing.
 */
package ad.splash

import ad.listener.SelectionListener

/**
 * @Description:插屏广告关闭的原因回传
 */
class InsertAdDislikeListener(loader: InsertAdLoader) : SelectionListener {
    private val loader: InsertAdLoader
    override fun onSelected(position: Int, value: String) {
        if (loader.dislikeCallback != null) {
            loader.dislikeCallback?.onSelected(position, value)
        }
    }

    override fun onCancel() {}

    //初始化时传入loader
    init {
        this.loader = loader
    }
}
