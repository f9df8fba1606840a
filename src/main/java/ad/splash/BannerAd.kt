/*
 * Wraps one banner ad request. The factory stores the request parameters, then loadBanner turns
 * them into a BaseAdRequestConfig and hands it to SdkAdLoader with a listener that reports the
 * outcome. The listener reads the callback fields only when the result arrives, so callbacks must
 * be set before then. A successful result is kept so that destroy can release it later, and the
 * setters return the instance for chaining.
 */
package ad.splash

import android.app.Activity
import android.view.ViewGroup
import app.config3.ConfigChecks
import app.util2.TextChecks
import com.android.base.helper.ActivityUtils
import com.android.base.helper.Logger2
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import ad.listener.AdLoadListener
import java.lang.ref.WeakReference

/**
 * Banner广告类
 * 使用方法 BannerAd.create(activity, adPage, position, parentView, requestPosId, adWidth, adHeight).loadBanner(false);
 */
class BannerAd {

    private var requestPosId: Int = 0
    private var adWidth: Int = 0
    private var adHeight: Int = 0
    private var position: Int = 0
    private var adPage: String? = null
    private var activity: Activity? = null
    private var successCallback: TextChecks.Callback2<CAdData<Any>>? = null
    private var failureCallback: TextChecks.Callback2<String>? = null
    private var adData: CAdData<Any>? = null
    private var parentView: ViewGroup? = null

    fun loadBanner(isTransparent: Boolean): BannerAd {
        // When ConfigChecks.isEnabled() returns true, no request is sent and neither callback ever
        // fires.
        if (ConfigChecks.isEnabled()) return this
        // With a null activity, nothing is loaded and no callback fires.
        activity?.let {
            val request = BaseAdRequestConfig.Builder()
                    .setRequestPosId(requestPosId)
                    .setGoldPostion(false)
                    .setAdPage(adPage)
                    .setAdWidth(adWidth)
                    .setAdHeight(adHeight)
                    .setPosition(position)
                    .setParentView(parentView)
                    .build()
            SdkAdLoader.loadBannerAd(it, request, object : AdLoadListener<CAdData<Any>> {
                override fun onAdLoad(data: CAdData<Any>) {
                    // The success callback runs before adData is stored. A destroy call made
                    // inside the callback therefore sees the previous value, which is null on a
                    // first load.
                    successCallback?.let { callback -> callback.back(data) }
                    Logger2.log("")
                    adData = data
                }

                override fun onAdFail(s: String) {
                    // On failure the parent container is hidden before the failure callback
                    // receives the message.
                    ActivityUtils.hideView(parentView)
                    failureCallback?.let { callback -> callback.back(s) }
                }
            })
        }
        return this
    }

    fun destroy() {
        // Before any successful load, adData is null and this call does nothing.
        if (adData?.getAdEntity() != null) {
            adData?.destroy()
        }
    }

    fun setSuccessCallback(callback: TextChecks.Callback2<CAdData<Any>>?): BannerAd {
        successCallback = callback
        return this
    }

    fun setFailureCallback(callback: TextChecks.Callback2<String>?): BannerAd {
        failureCallback = callback
        return this
    }

    companion object Factory {
        /**
         * This only copies the arguments into fields. No request is made until loadBanner is
         * called.
         */
        fun create(activity: Activity, adPage: String?, position: Int, parentView: ViewGroup?, requestPosId: Int, adWidth: Int, adHeight: Int): BannerAd {
            val mBannerAd = BannerAd()
            mBannerAd.activity = WeakReference(activity).get()
            mBannerAd.adPage = adPage
            mBannerAd.position = position
            mBannerAd.parentView = parentView
            mBannerAd.requestPosId = requestPosId
            mBannerAd.adWidth = adWidth
            mBannerAd.adHeight = adHeight
            return mBannerAd
        }
    }
}
