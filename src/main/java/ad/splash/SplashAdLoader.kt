/*
 * Runs the splash step in one of three ways: it skips it, shows an insert ad instead, or loads a
 * splash ad and renders it into the given container, reporting through a Tracker. build stores the
 * activity weakly along with the settings, and load picks the path. Splash ad events later reach
 * the tracker through SplashAdEventHandler, and insert ad close or failure calls stop.
 */
package ad.splash

import ad.listener.AdLoadListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.config3.ConfigChecks
import app.events.Tracker
import app.strings.StringLookup
import app.util2.Callback2
import com.android.base.helper.ActivityUtils
import com.meltezo.adsdkgroup.config.AdConfigData
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import config.ids.ResourceIds
import java.lang.ref.WeakReference

/**
 * @Description:开屏广告加载
 */
class SplashAdLoader {
    companion object Factory {
        fun build(activity: Activity, adPosId: String?, timeout: Int, container: ViewGroup?, adType: Int, callback: Tracker?): SplashAdLoader {
            val activityRef = WeakReference(activity)
            val loader = SplashAdLoader()
            loader.activityRef = activityRef
            loader.posId = adPosId
            loader.timeout = timeout
            loader.container = container
            loader.adType = adType
            loader.splashCallback = callback
            return loader
        }
    }

    /**
     * 广告容器
     */
    private var container: ViewGroup? = null

    private var timeout = 0
    internal var splashCallback: Tracker? = null
    private var adType = 0
    private var activityRef: WeakReference<Activity>? = null
    private var posId: String? = null


    //加载成功回调
    private var successCallback: Callback2<CAdSplashData<*>>? = null

    //请求失败回调
    private var failCallback: Callback2<String>? = null
    private var splashAd: CAdSplashData<*>? = null
    fun load(): SplashAdLoader {
        // When this check passes, no ad is requested and the tracker is stopped at once so the
        // caller can move on.
        if (ConfigChecks.isEnabled()) {
            if (splashCallback != null) {
                splashCallback?.stop()
            }
            return this
        }
        // If the activity is already gone, load returns without firing any callback or tracker
        // call.
        if (activityRef?.get() == null) {
            return this
        }
        // Strategy 3 swaps the splash ad for an insert ad, and posting runs showInsertAd on the
        // activity's main looper.
        if (AdConfigData.getInstance().strategyId == 3) {
            // 在主线程展示插屏广告
            Handler(activityRef!!.get()!!.mainLooper).post { showInsertAd() }
        } else {
            SdkAdLoader.loadSplash(activityRef?.get(), adType, false, posId, timeout, object : AdLoadListener<CAdSplashData<*>> {
                // The success callback runs before the event handler is attached and before
                // rendering.
                override fun onAdLoad(data: CAdSplashData<*>) {
                    splashAd = data
                    if (successCallback != null) {
                        successCallback?.back(data)
                    }
                    //设置开屏广告interact监听
                    data.setSplashAdListener(SplashAdEventHandler(this@SplashAdLoader))
                    //渲染开屏广告
                    if (activityRef?.get() != null) {
                        data.renderSplash(activityRef?.get(), container)
                    }
                    return
                }

                // A splash failure reaches only failCallback, and the tracker is not stopped here.
                override fun onAdFail(err: String) {
                    if (failCallback != null) {
                        failCallback?.back(err)
                    }
                    return
                }
            })
        }
        return this
    }

    fun setFailCallback(callback: Callback2<String>?): SplashAdLoader {
        this.failCallback = callback
        return this
    }

    fun setSuccessCallback(callback: Callback2<CAdSplashData<*>>?): SplashAdLoader {
        this.successCallback = callback
        return this
    }


    /**
     * 插屏数据加载完成
     *
     * @param data 数据
     */
    private fun onInsertAdLoaded(data: CAdData<*>) {}

    /**
     * 开屏广告流程完成
     */
    private fun notifyFinished(b: Boolean?) {
        // Closing the insert ad ends the splash step the same way a skip does, by calling stop.
        if (splashCallback != null && this.splashCallback != null) {
            this.splashCallback?.stop()
        }
    }

    private fun notifyError(msg: String) {
        if (splashCallback != null && this.splashCallback != null) {
            this.splashCallback?.stop()
        }
    }

    /**
     * 展示插屏广告
     */

    private fun showInsertAd() {
        try {
            // Passes position 0 with ID_FOURTH as the request id, and close and failure both end
            // the splash step through stop.
            InsertAdLoader.build(
                activityRef?.get()!!,
                StringLookup.decode("", ""),
                0,
                ResourceIds.ID_FOURTH,
                ActivityUtils.px2dp(ActivityUtils.getScreenWidth()) - 60,
                ActivityUtils.px2dp(ActivityUtils.getScreenHeight())
            )
                .setSuccessCallback { data: CAdData<*> -> onInsertAdLoaded(data) }
                .setCloseCallback { b -> notifyFinished(b) }
                .setFailCallback { msg -> notifyError(msg) }
                .load()
        } catch (e: java.lang.Exception) {
            // Any exception while building or starting the load, including a collected activity
            // hitting !!, is printed and swallowed.
            e.printStackTrace()
        }
    }

}
