/*
 * Loads one image ad through SdkAdLoader using the settings captured by Factory.create, passes it
 * to the load callback and, when allowed, attaches a dislike handler and renders it into the
 * parent view through the adapter picked by its render type. The callbacks are set through
 * chainable setters and are read when the SDK answers, not when loadAd is called. currentAd keeps
 * the latest result so that destroy can release it. On failure the parent view is hidden and the
 * message goes to the fail callback.
 */
package ad.splash

import android.app.Activity
import android.view.ViewGroup
import ad.listener.AdLoadListener
import ad.listener.SelectionListener
import norrelia.SdkInitializer
import app.util2.Callback2
import com.android.base.helper.ActivityUtils
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import java.lang.ref.WeakReference

/**
 * 横幅广告管理器。
 */
class BannerAdManager {
    private var activity: Activity? = null
    private var position: Int = 0
    private var parentView: ViewGroup? = null
    private var adPage: String? = null
    private var requestPosId: Int = 0
    private var adWidth: Int = 0
    private var adHeight: Int = 0
    /**
     * Overwritten on every onAdLoad, even with null; destroy acts on it only while both it and its
     * adEntity are non-null.
     */
    private var currentAd: CAdData<*>? = null
    private var loadCallback: Callback2<CAdData<Any>>? = null
    private var failCallback: Callback2<String>? = null
    private var dislikeListener: SelectionListener? = null

    companion object Factory {
        /**
         * Copies every argument into a fresh instance. Nothing is requested until loadAd, and
         * width and height go into the request config unchanged.
         */
        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            parentView: ViewGroup?,
            requestPosId: Int,
            width: Int,
            height: Int
        ): BannerAdManager {
            val ad = BannerAdManager()
            ad.activity = WeakReference(activity).get()
            ad.adPage = adPage
            ad.position = position
            ad.parentView = parentView
            ad.requestPosId = requestPosId
            ad.adWidth = width
            ad.adHeight = height
            return ad
        }
    }

    /**
     * Releases only the ad currently held, so calling it before any load or after a null result
     * does nothing.
     */
    fun destroy() {
        if (currentAd != null && currentAd?.adEntity != null) {
            currentAd?.destroy()
        }
    }

    /**
     * Returns this so that calls chain, as in
     * create(...).setLoadCallback(a).setFailCallback(b).loadAd(true).
     */
    fun setFailCallback(failCallback: Callback2<String>?): BannerAdManager {
        this.failCallback = failCallback
        return this
    }

    fun setLoadCallback(loadCallback: Callback2<CAdData<Any>>?): BannerAdManager {
        this.loadCallback = loadCallback
        return this
    }

    /**
     * With a null activity nothing is requested and no callback fires, but this is still returned.
     * With showDislike false the ad reaches loadCallback but gets no dislike handler and is not
     * rendered.
     */
    fun loadAd(showDislike: Boolean): BannerAdManager {
        activity?.let {
            // The gold position is always false; every other field comes from the values given to
            // create.
            val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosId)
                .setGoldPostion(false)
                .setAdPage(adPage)
                .setAdWidth(adWidth)
                .setAdHeight(adHeight)
                .setPosition(position)
                .setParentView(parentView)
                .build()
            SdkAdLoader.loadImgAd(it, config, object : AdLoadListener<CAdData<Any>> {
                override fun onAdLoad(data: CAdData<Any>?) {
                    // The load callback sees the ad before currentAd is set and before rendering.
                    // A null result reaches neither callback.
                    if (loadCallback != null && data != null) {
                        loadCallback!!.back(data)
                    }
                    currentAd = data
                    // 广告类型 1017 不设置不感兴趣回调，也不在此渲染
                    if (data == null || data.adType == 1017 || !showDislike) return
                    // A selection hides the parent view first and then forwards the index and text
                    // to dislikeListener when it is non-null; onCancel does nothing.
                    data.setDislikeListener(object : SelectionListener {
                        override fun onSelected(i: Int, str: String) {
                            ActivityUtils.hideView(parentView)
                            if (dislikeListener != null) {
                                dislikeListener!!.onSelected(i, str)
                            }
                        }

                        override fun onCancel() {

                        }
                    })
                    // Renders only when both the parent view and the activity are present. If
                    // getAdapter returns null for this renderType nothing is drawn, although
                    // loadCallback has already fired.
                    if (parentView != null && activity != null) {
                        val adapter = SdkInitializer.getAdapter(data.renderType)
                        adapter?.render(data, activity!!, parentView!!)
                    }
                }

                // The parent view is hidden before failCallback receives the message, even when
                // failCallback is null.
                override fun onAdFail(msg: String) {
                    ActivityUtils.hideView(parentView)
                    if (failCallback != null) {
                        failCallback!!.back(msg)
                    }
                }
            })
        }
        return this
    }
}
