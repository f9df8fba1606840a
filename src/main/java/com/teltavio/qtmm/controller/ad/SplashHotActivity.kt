/*
 * Shows a splash ad screen bounded by a timeout. onInit loads the ad into the ad_splash container
 * and starts a countdown of VmConf's splashAdTimeOut milliseconds. The countdown finishing, a load
 * failure, or the Tracker's start and stop callbacks all close the screen through finishSafely. A
 * successful load instead cancels the countdown, which leaves closing to the Tracker callbacks.
 * The activity and its inner timer class share the timer field, which is cleared on finish, on
 * cancel and on destroy.
 */
package com.teltavio.qtmm.controller.ad

import norrelia.SdkInitializer
import app.analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.base.controller.BaseActivity
import com.android.base.helper.Pref
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.teltavio.qtmm.R
import com.teltavio.qtmm.remote.model.VmConf
import config.ids.ResourceIds
import app.events.Tracker
import ad.splash.SplashAdLoader

class SplashHotActivity : BaseActivity() {

    private var adContainer: FrameLayout? = null
    private var timer: SplashCountDownTimer? = null

    override fun layoutId() = R.layout.activity_hot_splash

    override fun viewId() = R.id.ad_splash_root

    override fun onDestroy() {
        cancelCountDown()
        super.onDestroy()
    }

    override fun onInit() {
        super.onInit()
        adContainer = findView(R.id.ad_splash)

        // Loading and the countdown run side by side; whichever callback reaches finishSafely
        // first ends the screen.
        loadSplashAd()
        startCountDown()
        Analytics.trackEvent(getAdSlotId())
        adjustTopMargin(findViewById(R.id.fl_slogan))
    }

    //调整Slogan的位置
    private fun adjustTopMargin(cl: ImageView) {
        // Screen height is converted to dp and compared with 667: for example, 1920 px at density
        // 3.0 is 640 dp, so the slogan's top margin becomes 16 dp (48 px). Taller screens keep the
        // margin from the layout.
        if (pxToDp(getScreenHeight()) < 667) {
            val p = cl.layoutParams as ViewGroup.MarginLayoutParams
            p.topMargin = dpToPx(16)
            cl.layoutParams = p
        }
    }

    // 屏幕高度（像素）
    private fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    // px转换成dp
    private fun pxToDp(px: Int): Int {
        val f = resources.displayMetrics.density
        // Math.round on a Float gives an Int rounded to the nearest whole number, so 1000 px at
        // density 2.625 becomes 381 dp.
        return Math.round(px / f)
    }

    // dp转px
    private fun dpToPx(dp: Int): Int {
        val f = resources.displayMetrics.density
        return Math.round(dp * f)
    }

    /**
     * 加载开屏广告。
     */
    private fun loadSplashAd() {
        val activity = this

        SdkInitializer.ensureInitialized()
        SplashAdLoader
            .build(
                this,
                getAdSlotId(), 0,
                adContainer,
                ResourceIds.ID_FIRST,
                object : Tracker() {
                    override fun start() {
                        finishSafely()
                    }

                    override fun stop() {
                        finishSafely()
                    }
                })
            .setSuccessCallback { data -> onSplashDataReady(activity, data) }
            .setFailCallback { reason -> finishFromCallback(activity, reason) }
            .load()
        // When the remote config flag is on, a stored counter is read with a default of 0 and
        // written back plus one each time an ad load is requested here.
        if (VmConf.instance().isSplashHotAddCount) {
            val currentCount = Pref.getInt(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0)
            Pref.edit().putInt(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), currentCount + 1).apply()
        }
    }

    private fun getAdSlotId(): String {
        return ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
    }


    private fun startCountDown() {
        try {
            if (timer == null) {
                // The tick interval is 1000 ms, but onTick is empty, so only onFinish matters; the
                // null check above keeps repeated calls from starting a second timer.
                timer = SplashCountDownTimer(VmConf.instance().splashAdTimeOut, 1000)
                timer!!.start()
            }
        } catch (e: java.lang.Exception) {
            // A failure to create or start the timer is only printed, so the screen then relies on
            // the ad callbacks alone to close.
            e.printStackTrace()
        }
    }

    private fun cancelCountDown() {
        if (timer != null) {
            timer!!.cancel()
        }
        // Clearing the field lets startCountDown create a fresh timer on a later call.
        timer = null
    }

    private fun finishSafely() {
        // The ad callbacks and the timer all call this, so once the activity is destroyed it does
        // nothing.
        if (!this.isDestroyed) {
            finish()
        }
    }

    // ==========================================================
    // Companion object
    // ==========================================================

    companion object {
        /**
         * Launch [SplashHotActivity] from the given [Activity].
         */
        @JvmStatic
        fun start(activity: Activity?) {
            // A null activity launches nothing.
            activity?.startActivity(Intent(activity, SplashHotActivity::class.java))
        }

        /** Callback for when the splash ad data is ready (ad has loaded/started). */
        private fun onSplashDataReady(activity: SplashHotActivity, data: CAdSplashData<*>) {
            // After this, the countdown can no longer close the screen; only the Tracker callbacks
            // or a failure do.
            activity.cancelCountDown()
        }

        /** Callback for when the splash ad fails to load. */
        private fun finishFromCallback(activity: SplashHotActivity, reason: String) {
            activity.finishSafely()
        }
    }

    /**
     * Countdown timer for the splash ad display.
     */
    inner class SplashCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Timeout reached: the screen closes and the timer reference is dropped, so the cancel
            // in onDestroy finds no timer.
            finishSafely()
            timer = null
        }
    }
}
