/*
 * Requests an insert ad sized from the screen width, then renders it and wires its close and
 * dislike events back to this loader. build fills the request fields, the setters attach
 * callbacks, and load sends the request. Callbacks are read only when the SDK reports a result, so
 * they must be set before that happens. On success the success callback sees the data before the
 * event and dislike listeners are attached and the ad is rendered.
 */
package ad.splash

import ad.listener.AdLoadListener
import ad.listener.SelectionListener
import android.app.Activity
import app.util2.Callback2
import com.android.base.helper.ActivityUtils
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import java.lang.ref.WeakReference

/**
 * @Description:插屏广告加载
 */
class InsertAdLoader {

    /**
     * Copies the arguments into a fresh loader; nothing is requested until load is called.
     */
    companion object Factory {
        @JvmStatic
        fun build(activity: Activity, adPage: String?, position: Int, posID: Int, offsetX: Int, offsetY: Int): InsertAdLoader {
            val loader = InsertAdLoader()
            loader.activity = WeakReference(activity).get()
            loader.adPage = adPage
            loader.position = position
            loader.posId = posID
            loader.offsetX = offsetX
            loader.offsetY = offsetY
            return loader
        }
    }

    private var activity: Activity? = null
    private var adPage: String? = null
    private var position = 0
    private var posId = 0
    private var offsetX = 0
    private var offsetY = 0

    private var successCallback: Callback2<CAdData<*>>? = null
    internal var dislikeCallback: SelectionListener? = null
    internal var closeCallback: Callback2<Boolean?>? = null
    private var failCallback: Callback2<String>? = null
    private var ad: CAdData<*>? = null

    fun load(): InsertAdLoader {
        // The width in dp is the screen width minus 60, so a 360 dp screen gives 300, and the
        // height becomes 300 * 3 / 2 = 450.
        val adWidth = ActivityUtils.px2dp(ActivityUtils.getScreenWidth()) - 60
        val adHeight = adWidth * 3 / 2
        val adConfig = BaseAdRequestConfig.Builder()
                .setRequestPosId(this.posId)
                .setGoldPostion(false)
                .setAdPage(adPage)
                .setAdWidth(adWidth)
                .setAdHeight(adHeight)
                .setPosition(position).build()
        SdkAdLoader.loadInsertAd(activity, adConfig, object : AdLoadListener<CAdData<*>> {
            override fun onAdLoad(data: CAdData<*>?) {
                // A null result is dropped silently: no callback fires and nothing is rendered.
                if (data == null) {
                    return
                }
                if (successCallback != null) {
                    successCallback?.back(data)
                }
                ad = data
                //设置广告交互监听
                data.setAdEventListener(InsertAdEventListener(this@InsertAdLoader))
                //渲染广告
                data.renderScreen(activity)
                //设置不喜欢操作监听
                data.setDislikeListener(InsertAdDislikeListener(this@InsertAdLoader))
                return
            }

            // A failure reaches only failCallback; nothing is rendered and ad stays unset.
            override fun onAdFail(err: String) {
                if (failCallback != null) {
                    failCallback?.back(err)
                }
                return
            }
        })
        return this
    }

    /**
     * Each setter returns this so calls chain, as in build(...).setCloseCallback(...).load().
     */
    fun setCloseCallback(closeCallback: Callback2<Boolean?>?): InsertAdLoader {
        this.closeCallback = closeCallback
        return this
    }

    fun setSuccessCallback(successCallback: Callback2<CAdData<*>>?): InsertAdLoader {
        this.successCallback = successCallback
        return this
    }

    fun setFailCallback(failCallback: Callback2<String>?): InsertAdLoader {
        this.failCallback = failCallback
        return this
    }
}
