/*
 * Loads and plays one reward video per request, showing a non-cancelable loading dialog while the
 * ad SDK fetches it. A caller builds the loader with create, attaches listeners through the
 * chained setters, then calls load, which checks privacy consent and a cooldown before loadVideoAd
 * starts the request and posts a timeout on the main thread. Whichever comes first, the SDK result
 * or the timeout, decides the outcome: a loaded ad goes to showAd, while failure or timeout
 * dismisses the dialog and reports through failCallback or closeListener. The static lastAdTime,
 * set only after a rewarded close, spaces videos out across all instances.
 */
package ad.splash

import ad.listener.AdLoadListener
import ad.listener.RewardAdListener
import ads.sdkinit.AdSdkManager
import elmetix.DialogHelper
import norrelia.AdHelper2
import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.events.EventLogger
import text.strings
import app.util2.Action
import app.util2.Callback2
import com.android.base.helper.Logger2
import com.android.base.helper.ToastHelper
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.heytap.msp.mobad.api.R
import com.teltavio.qtmm.remote.base.ObserverAdapter
import com.teltavio.qtmm.remote.loader.RemoteDataLoader
import com.teltavio.qtmm.remote.model.VmConf
import java.lang.ref.WeakReference

class RewardVideoLoader {
    private var activity: Activity? = null
    private var adPage: String? = null
    private var position: Int = 0
    private var requestPosId: Int = 0
    /**
     * Set by either SDK callback, so a timeout firing afterwards knows a result already arrived
     * and does nothing.
     */
    private var loaded: Boolean = false
    private var loadingDialog: AlertDialog? = null
    private var completeListener: Action? = null
    private var closeListener: Action? = null
    private var ecpmCallback: Callback2<Int>? = null
    private var failCallback: Callback2<String>? = null
    private var adCallback: Callback2<CAdVideoData<*>>? = null
    /**
     * Reset for each shown ad and set by onReward; onAdClose reads it to choose between the reward
     * path and the ecpm path.
     */
    private var rewarded: Boolean = false
    private var recordListener: EventLogger? = null
    /**
     * Bound to the main looper, so the timeout always runs on the UI thread, where the dialog can
     * be dismissed.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set by the timeout; once true, a late onAdLoad skips showAd, so an ad never plays after the
     * caller has been told it closed.
     */
    private var adShowing: Boolean = false

    // Runs when the ad did not load within the configured timeout
    private val timeoutTask = Runnable { onTimeout() }

    /**
     * Only acts if no load or fail callback came first: it blocks any later showing, removes the
     * dialog and reports through closeListener, not failCallback.
     */
    private fun onTimeout() {
        Logger2.log(strings.getAdSdk_Reward_S("", ""))
        if (!isLoaded()) {
            setAdShowing(true)
            dismissLoading()
            closeListener?.run()
        }
    }

    /**
     * flAdContainer is not read; the request is built from the page, position and request id given
     * to create. Both SDK callbacks cancel the pending timeout before handling their result.
     */
    private fun loadVideoAd(flAdContainer: ViewGroup?): RewardVideoLoader {
        activity?.let { showLoading(it) }
        val config = BaseAdRequestConfig.Builder().setRequestPosId(requestPosId)
            .setGoldPostion(false)
            .setAdPage(adPage)
            .setPosition(position)
            .build()
        SdkAdLoader.loadVideo(
            activity, config,
            object : AdLoadListener<CAdVideoData<*>> {
                override fun onAdLoad(adData: CAdVideoData<*>?) {
                    // Marked before anything else so a timeout that slips through sees the result
                    // already handled.
                    setLoaded(true)
                    mainHandler.removeCallbacks(timeoutTask)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (!isAdShowing()) {
                            showAd(adData)
                        }
                    } else {
                        if (!isAdShowing()) {
                            showAd(adData)
                        }
                    }
                }

                // A failure also counts as loaded, so the timeout cannot report a second,
                // conflicting outcome through closeListener.
                override fun onAdFail(s: String) {
                    setLoaded(true)
                    mainHandler.removeCallbacks(timeoutTask)
                    dismissLoading()
                    failCallback?.back(s)
                }
            })
        val str = strings.getAdSdk_Reward_S("", "")
        val conf = VmConf.load()
        Logger2.log(str + conf.adTimeout)
        // adTimeout is in seconds; a value of 5 posts the timeout 5000 ms after the request
        // starts.
        mainHandler.postDelayed(timeoutTask, VmConf.load().adTimeout * 1000L)
        return this
    }

    /**
     * The call's failure is swallowed, so reporting can never interrupt the ad flow; the show and
     * reward reports differ only in the second value of the pair.
     */
    private fun reportShowEvent(posid: String) {
        try {
            RemoteDataLoader.fetchByUser(AdHelper2.getPosId(), 4, Pair(posid, 5))
                .subscribe(ObserverAdapter())
        } catch (e: Exception) {
        }
    }

    private fun reportRewardEvent(posid: String) {
        try {
            RemoteDataLoader.fetchByUser(AdHelper2.getPosId(), 4, Pair(posid, 6))
                .subscribe(ObserverAdapter())
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true after notifying failCallback when privacy has not been agreed; callers must
     * stop there.
     */
    private fun failIfNoSession(): Boolean {
        if (!AdSdkManager.getInstance().isPrivacyAgreed()) {
            failCallback?.back(strings.getAdSdk_Reward_S("", ""))
            return true
        }
        return false
    }

    fun setCloseListener(closeListener: Action?): RewardVideoLoader {
        this.closeListener = closeListener
        return this
    }

    fun getCloseListener(): Action? {
        return closeListener
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setAdShowing(adShowing: Boolean) {
        this.adShowing = adShowing
    }

    fun isAdShowing(): Boolean {
        return adShowing
    }

    /**
     * Any earlier dialog is dismissed first, so loadingDialog only ever tracks one dialog.
     */
    fun showLoading(activity: Activity) {
        dismissLoading()
        val dialog = AlertDialog.Builder(activity).create()
        try {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable())
            dialog.setCancelable(false)
            dialog.show()
            // The layout is set after show, because AlertDialog installs its own content when
            // first shown and would replace a view set earlier.
            dialog.setContentView(R.layout.loading_alert)
            dialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingDialog = dialog
    }

    fun setCompleteListener(completeListener: Action?): RewardVideoLoader {
        this.completeListener = completeListener
        return this
    }

    fun setEcpmCallback(ecpmCallback: Callback2<Int>?): RewardVideoLoader {
        this.ecpmCallback = ecpmCallback
        return this
    }

    /**
     * message and runnable run only when the cooldown has passed, just before the request starts;
     * on consent failure or cooldown nothing is loaded.
     */
    fun load(message: String?, runnable: Action?): RewardVideoLoader {
        if (failIfNoSession()) {
            return this
        }
        val curTime = System.currentTimeMillis()
        val interval = curTime - lastAdTime
        // Another reward video may only start once the configured interval has passed
        if (lastAdTime == 0L || interval > VmConf.load().scanVideoLimit * 1000) {
            if (message != null) {
                DialogHelper.showMessage(message)
            }
            runnable?.run()
        } else {
            // With scanVideoLimit 30 and a rewarded ad closed 12 s ago, interval is 12000, not
            // above 30000, so the toast shows 30 - 12 = 18 seconds left.
            ToastHelper.show(
                strings.getAdSdk_Reward_S(
                    "",
                    ""
                ) + (VmConf.load().scanVideoLimit - interval / 1000) + strings.getAdSdk_Reward_S("", "")
            )
            // The cooldown path ends through closeListener, so callers treat it like a closed ad,
            // not a failure.
            closeListener?.run()
            return this
        }
        return loadVideoAd(null)
    }

    fun dismissLoading() {
        loadingDialog?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        loadingDialog = null
    }

    fun getMainHandler(): Handler = mainHandler

    fun setFailCallback(failCallback: Callback2<String>?): RewardVideoLoader {
        this.failCallback = failCallback
        return this
    }

    fun getTimeoutTask(): Runnable = timeoutTask

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Runs for every load result that arrives before the timeout; a null ad is reported through
     * failCallback.
     */
    fun showAd(adData: CAdVideoData<*>?) {
        Logger2.log(strings.getAdSdk_Reward_S("", ""))
        dismissLoading()
        if (adData == null) {
            failCallback?.back(strings.getAdSdk_Reward_S("", ""))
            return
        }
        rewarded = false
        adCallback?.back(adData)
        Logger2.log(strings.getAdSdk_Reward_S("", ""))
        // Only renderType 1 is played, and its listener is attached right after showAd; type 2
        // fails, and any other type stops after adCallback.
        if (adData.renderType == 1) {
            adData.showAd(activity)
            adData.setRewardAdListener(object : RewardAdListener {
                override fun onVideoStart() {}
                override fun onVideoProgress(current: Long, total: Long) {}
                override fun onVideoComplete() {}

                override fun onAdShow() {
                    reportShowEvent(adData.config.hid ?: "")
                    completeListener?.run()
                }

                // A rewarded close logs the event, starts the shared cooldown and reports the
                // reward; otherwise only ecpmCallback hears of it, with 0 when ecpm is null.
                override fun onAdClose() {
                    if (rewarded) {
                        if (recordListener != null) {
                            recordListener!!.logEvent(
                                adData.ecpm.toInt(), adData.config.adid,
                                AdSdkManager.getInstance()
                                    .getSdkName(), adData.config.hid ?: ""
                            )
                        }
                        // This is the only place lastAdTime advances, so unrewarded closes never
                        // start a cooldown.
                        setLastAdTime(System.currentTimeMillis())
                        reportRewardEvent(adData.config.hid ?: "")
                    } else {
                        ecpmCallback?.back(adData.ecpm?.toInt() ?: 0)
                    }
                }

                override fun onAdClick(view: View?) {}
                override fun onAdLoaded() {}
                override fun onReward() {
                    rewarded = true
                }

                override fun onDownloadFinished() {}
                override fun onInstalled() {}
            })
        } else if (adData.renderType == 2) {
            failCallback?.back(strings.getAdSdk_Reward_S("", ""))
        }
    }

    companion object {
        /**
         * Shared by all loaders; 0 means no rewarded ad yet, which load treats as no cooldown.
         */
        private var lastAdTime: Long = 0

        fun setLastAdTime(lastTime: Long) {
            lastAdTime = lastTime
        }

        /**
         * Copies the request settings into a new loader; listeners must still be set before load
         * is called.
         */
        @JvmStatic
        fun create(
            activity: Activity, adPage: String?, position: Int,
            rec: EventLogger?, requestPosId: Int
        ): RewardVideoLoader {
            val mActivity = WeakReference(activity)
            val loader = RewardVideoLoader()
            loader.setActivity(mActivity.get())
            loader.adPage = adPage
            loader.position = position
            loader.recordListener = rec
            loader.requestPosId = requestPosId
            return loader
        }
    }
}
