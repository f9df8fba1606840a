/*
 * Requests one full-screen video ad through SdkAdLoader, can cover the wait with a non-cancelable
 * loading dialog, and plays the ad once it arrives. Callers build an instance with obtain, attach
 * callbacks with the with methods, then call reqVideoAdWithOutBlock. The load listener and a
 * main-thread timeout race, and the shared isLoaded and isDestroyed flags decide which one takes
 * effect. A load stops the timer and shows the ad, a failure stops it and reports through the fail
 * callback, and a timeout marks the loader destroyed so a late ad is dropped and the next callback
 * runs instead. Closing the ad either pays the reward callback with the ad's ecpm or logs an
 * event.
 */
package ad.splash

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.android.base.helper.Logger2
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.heytap.msp.mobad.api.R
import com.teltavio.qtmm.remote.model.VmConf
import app.events.EventLogger
import ad.listener.AdLoadListener
import ad.listener.RewardAdListener
import ads.sdkinit.AdSdkManager
import app.strings.StringLookup
import app.util2.Action
import app.util2.Callback2

/**
 * Nothing in this class resets isLoaded or isDestroyed, so each instance serves a single load
 * attempt.
 */
class VideoAdLoader {
    private var activity: Activity? = null
    private var videoCallback: Callback2<CAdVideoData<*>>? = null
    private var rewardCallback: Callback2<Int>? = null
    /**
     * Set true by either load outcome, success or failure; the timeout checks it so a finished
     * request does not also trigger the next callback.
     */
    var isLoaded = false
    /**
     * Set by the timeout; once true, an ad delivered afterwards is dropped instead of shown.
     */
    var isDestroyed = false
    private var failCallback: Callback2<String>? = null
    private var closeCallback: Action? = null
    /**
     * Runs only when the timeout fires before any load outcome; callers can read it, but only
     * withNextCallback replaces it.
     */
    var nextCallback: Action? = null
        private set
    private var loadingDialog: AlertDialog? = null

    /**
     * Becomes true when the ad reports onAdLoaded; together with videoComplete it decides on close
     * whether the reward callback runs.
     */
    private var rewarded: Boolean = false
    private var videoComplete: Boolean = false

    private var adPage: String? = null

    private var requestIndex = 0
    private var reportCallback: EventLogger? = null

    private var showLoading = false

    //requestPosId控制广告id
    private var requestPosId = 1
    /**
     * Bound to the main looper so the timeout runs on the UI thread, where the dialog can be
     * dismissed.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by loadAd; if neither onAdLoad nor onAdFail has set isLoaded by then, the request is
     * abandoned: later ads are ignored, the dialog closes and the flow moves on.
     */
    val timeoutRunnable = Runnable {
        if (!isLoaded) {
            Logger2.log(StringLookup.decode("", ""))
            //广告超时
            isDestroyed = true
            //关闭加载提示弹窗
            dismissLoadingDialog()
            if (nextCallback != null) {
                nextCallback!!.run()
            }
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Returns early without loading when the privacy check refuses, otherwise runs the optional
     * action synchronously before the load starts, so it always precedes any ad callback.
     */
    fun reqVideoAdWithOutBlock(action: Action?): VideoAdLoader {
        if (handleNoNetwork()) return this
        if (action != null) {
            action.run()
        }
        return loadAd(null)
    }

    /**
     * Checks only whether the SDK manager reports privacy agreed; returns true after notifying the
     * fail callback when it has not, which tells the caller to skip loading.
     */
    private fun handleNoNetwork(): Boolean {
        if (!AdSdkManager.getInstance().isPrivacyAgreed) {
            failCallback?.back(StringLookup.decode("", ""))
            return true
        }
        return false
    }

    /**
     * Shows the dialog first, then issues the request and posts the timeout; the listener cancels
     * the timer with removeCallbacks and the timer checks isLoaded, so only one side acts.
     */
    private fun loadAd(container: ViewGroup?): VideoAdLoader {
        if (null != activity) {
            showLoadingDialog(activity!!)
        }
        val adRequestConfig = BaseAdRequestConfig.Builder()
            .setRequestPosId(requestPosId)
            .setGoldPostion(false)
            .setAdPage(adPage)
            .setPosition(1).build()
        SdkAdLoader.loadFullScreenVideo(
            activity, adRequestConfig,
            object : AdLoadListener<CAdVideoData<*>> {
                override fun onAdLoad(videoData: CAdVideoData<*>) {
                    isLoaded = true

                    //视频广告成功拉取到，清除计时任务
                    handler.removeCallbacks(timeoutRunnable)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (!isDestroyed)
                            showVideoAd(videoData)
                    } else {
                        if (!isDestroyed)
                            showVideoAd(videoData)
                    }
                }

                override fun onAdFail(s: String) {
                    // isLoaded is set on failure too, so the timeout cannot also run the next
                    // callback after a failure.
                    isLoaded = true
                    //视频广告失败，清除计时任务
                    Logger2.log(StringLookup.decode("", "") + s)
                    handler.removeCallbacks(timeoutRunnable)
                    //关闭加载提示弹窗
                    dismissLoadingDialog()
                    failCallback?.back(s)
                }
            })
        // The config value is in seconds: adV6Timeout applies when the loading dialog is used,
        // adTimeout otherwise; a value of 5 becomes a 5000 ms delay.
        val time = if (showLoading)
            VmConf.getInstance().adV6Timeout
        else VmConf.getInstance().adTimeout
        Logger2.log(StringLookup.decode("", "") + time)
        handler.postDelayed(timeoutRunnable, time * 1000L)
        return this
    }

    /**
     * Closes any earlier dialog first so only one is tracked, and builds a new one only when
     * showLoading is set; setup errors are printed and the dialog is still stored so
     * dismissLoadingDialog can close it.
     */
    fun showLoadingDialog(activity: Activity) {
        //先关闭已有的加载弹窗
        dismissLoadingDialog()
        if (showLoading) {
            val dialog = AlertDialog.Builder(activity)
                .create()
            try {
                val window = dialog.window
                // A ColorDrawable with no color is transparent, so only the loading layout is
                // visible.
                window?.setBackgroundDrawable(ColorDrawable())
                dialog.setCancelable(false)
                dialog.show()
                dialog.setContentView(R.layout.loading_alert)
                dialog.setCanceledOnTouchOutside(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingDialog = dialog
        }
    }

    /**
     * Each with method stores its callback and returns this so setup can be chained after obtain.
     */
    fun withFailCallback(failCallback: Callback2<String>?): VideoAdLoader {
        this.failCallback = failCallback
        return this
    }

    fun withRewardCallback(rewardCallback: Callback2<Int>?): VideoAdLoader {
        this.rewardCallback = rewardCallback
        return this
    }

    fun withCloseCallback(closeCallback: Action?): VideoAdLoader {
        this.closeCallback = closeCallback
        return this
    }

    fun withNextCallback(nextCallback: Action?): VideoAdLoader {
        this.nextCallback = nextCallback
        return this
    }

    /**
     * Closes the dialog before anything else so it never sits over the ad, and reports a null ad
     * as a failure; otherwise it hands the data to the video callback, shows the ad and attaches
     * the reward listener.
     */
    fun showVideoAd(videoData: CAdVideoData<*>?) {
        Logger2.log(StringLookup.decode("", ""))
        dismissLoadingDialog()
        if (videoData == null) {
            //返回错误
            failCallback?.back(StringLookup.decode("", ""))
            return
        }
        //返回成功
        if (videoCallback != null) {
            videoCallback!!.back(videoData)
        }
        Logger2.log(StringLookup.decode("", ""))
        videoData.showAd(activity)
        videoData.setRewardAdListener(object : RewardAdListener {
            override fun onReward() {

            }

            // The close callback runs when the ad appears, not when it closes.
            override fun onAdShow() {
                if (closeCallback != null) {
                    closeCallback!!.run()
                }
            }

            override fun onVideoStart() {

            }

            override fun onVideoProgress(curTime: Long, totalTime: Long) {

            }

            override fun onVideoComplete() {
                //视频播放完成
                videoComplete = true
            }

            override fun onAdClick(view: View) {

            }

            // The reward is paid only if both onAdLoaded and onVideoComplete were reported; a
            // viewer who closes early gets none, and an event is logged instead with the ecpm
            // truncated to Int, ad id, SDK name and hid, or an empty string when hid is null.
            override fun onAdClose() {
                if (rewarded && videoComplete) {
                    rewardCallback?.back(videoData.ecpm.toInt())
                } else {
                    reportCallback?.logEvent(
                        videoData.ecpm.toInt(),
                        videoData.config.adid,
                        AdSdkManager.getInstance().sdkName,
                        videoData.config.hid ?: ""
                    )
                }
                recordTime(System.currentTimeMillis())
            }

            override fun onAdLoaded() {
                rewarded = true
            }

            override fun onDownloadFinished() {

            }

            override fun onInstalled() {

            }
        })
    }

    /**
     * 关闭dialog
     */

    fun dismissLoadingDialog() {

        // Errors from dismiss are printed rather than thrown, and the reference is cleared either
        // way, so a second call does nothing.
        if (loadingDialog != null) {
            if (loadingDialog != null) {
                try {
                    loadingDialog!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            loadingDialog = null
        }
    }

    companion object {

        @JvmStatic
        fun recordTime(timestamp: Long) {}

        /**
         * Copies every request setting into a fresh loader; callbacks are attached afterwards
         * through the with methods.
         */
        @JvmStatic
        fun obtain(
            activity: Activity, adPage: String?, requestIndex: Int,
            reportCallback: EventLogger?, posId: Int, showLoading: Boolean
        ): VideoAdLoader {
            val loader = VideoAdLoader()
            loader.setActivity(activity)
            loader.adPage = adPage
            loader.requestIndex = requestIndex
            loader.reportCallback = reportCallback
            loader.requestPosId = posId
            loader.showLoading = showLoading
            return loader
        }
    }
}
