/*
 * Runs the app's launch screen: initAppData registers with ActionHandler and fetches remote config
 * for the device channel, and the result is applied on the main thread. A zero count builds the
 * views and a lifecycle-bound ConfigContext with this activity as its callback; any other count
 * goes straight to goPlant. The overridden callbacks handle the permission prompts, the consent
 * dialog, the splash ad, and routing to login, the game or MainActivity. They answer back through
 * the shared configContext with setAgreed, setTimeout or restart. Until the config arrives,
 * configContext is null and those answers do nothing.
 */
package com.teltavio.qtmm.about_cocos.pager

import elmetix.ChannelConfigSync
import elmetix.PrefFlag
import elmetix.ReporterHolder
import ad.data.ConfigState
import ad.splash.SplashAdLoader
import ads.request.Uploads
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.callback.ResultCallback
import app.config3.ActionHandler
import app.config3.PermissionHelper
import app.config3.UrlBuilder
import app.events.Tracker
import app.strings.StringLookup
import com.android.base.application.BaseApp
import com.android.base.helper.DateHelper
import com.android.base.helper.LogUtil
import com.android.base.helper.Logger2
import com.android.base.helper.Pref
import com.android.base.helper.ToastHelper
import com.teltavio.qtmm.MainActivity
import com.teltavio.qtmm.R
import com.teltavio.qtmm.about_cocos.base.BaseAdaptActivity
import com.teltavio.qtmm.about_cocos.pager.initialize.ConfigContext
import com.teltavio.qtmm.about_cocos.pager.initialize.InitListener
import com.teltavio.qtmm.about_cocos.pager.login.LoginActivity
import com.teltavio.qtmm.about_cocos.pop.NDialog
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.global.doProcessB
import com.teltavio.qtmm.proxy.PrivacyProxy
import com.teltavio.qtmm.support_tech.browser.BrowserActivity
import Events.Callback2
import config.ids.ResourceIds
import org.cocos2dx.javascript.AppActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseAdaptActivity(),InitListener{

    /**
     * Raised by one for each result handled by handlePermissionResult, and decides how many more
     * times a denial asks again.
     */
    var times=0
    private var progressBar: ProgressBar? = null


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }


        private val logTag = StringLookup.lookup("", "")

        /**
         * Window in milliseconds for a second back press to close the screen: presses at 0 and 800
         * ms finish, presses at 0 and 1500 ms only show the toast.
         */
        const val DOUBLE_BACK_PERIOD: Long = 1000

        /**
         * Treats an ad failure like the ad ending, by calling setTimeout(0, canGoBack) on the
         * context; nothing happens if configContext is still null.
         */
        private fun finishSplash(splashActivity: SplashActivity, canGoBack: Boolean, msg: String) {
            splashActivity.configContext?.setTimeout(0, canGoBack)
        }
    }

    /**
     * Becomes true at the first matching event in onEventArrive; later matching events return
     * early.
     */
    private var eventReceived = false
    /**
     * Created only in applyConfig when the remote count is zero, so every configContext?. call
     * before then, or in the other branch, is skipped.
     */
    var configContext: ConfigContext? = null

    private var splashContainer: FrameLayout? = null
    /**
     * Starts at 0, so the first back press is always outside the window and only shows the toast.
     */
    private var lastBackPressTime = 0L;//上一次按返回键的时间
    private var versionView: TextView? = null// 记录版本


    /**
     * Clears the flag that goPlant checks, so later goPlant calls skip the first-open dialog;
     * finishing keeps the splash out of the back stack.
     */
    private fun goMain(splashActivity: SplashActivity) {
        PrefFlag.setEnabled(false)
        splashActivity.startActivity(Intent(splashActivity, MainActivity::class.java))
        splashActivity.finish()
    }


    //================================业务==================================

    private fun runWithProgress(action: () -> Unit) {
        // Shows progressBar while doProcessB runs and calls action when it is done; before
        // applyConfig sets progressBar, the show and hide calls do nothing.
        doProcessB(
            activity = this,
            lifecycleScope = lifecycleScope,
            cacheKey =StringLookup.lookup("", ""),
            appName =StringLookup.lookup("", ""),
            showProgressFn = { progressBar?.visibility = View.VISIBLE },
            hideProgressFn = { progressBar?.visibility = View.GONE },
            onDone = action
        )
    }



    /**
     * A denial while times is below 2 asks again; the counter is raised only after the new request
     * is made. Trace: a denial at 0 asks again (times 1), a denial at 1 asks again (times 2), and
     * a denial at 2 stores today's day number and reports agreement from one permission's current
     * state.
     */
    private fun handlePermissionResult(splashActivity: SplashActivity, date: Int, e: Callback2, granted: Boolean?) {
        Logger2.log(StringLookup.lookup("", ""),granted)
        if(granted==false){
            if (splashActivity.times < 2) {
                splashActivity.requestPermissions()
            } else {
                Pref.edit().putInt(StringLookup.lookup("", ""), date).apply()
                splashActivity.configContext?.setAgreed(e.isGranted(StringLookup.lookup("", "")))
            }

        }else{
            splashActivity.configContext?.setAgreed(e.isGranted(StringLookup.lookup("", "")))
        }
        // Reported on every result, granted or not.
        ReporterHolder.report(e)
        splashActivity.times=splashActivity.times+1
    }

    /**
     * Used when canGoBack is true. Unlike checkPermissions, it ignores the stored denial day, and
     * it skips the prompt entirely when all three permissions are already held.
     */
    private fun requestPermissions() {
        val date = DateHelper.get().currentDay()
        val e = Callback2(this)
        val readPermissionGranted = e.isGranted(StringLookup.lookup("", ""))
        val phoneStateGranted = e.isGranted(StringLookup.lookup("", ""))
        val locPermissionGranted = e.isGranted(StringLookup.lookup("", ""))

        if (readPermissionGranted && phoneStateGranted && locPermissionGranted) {
            afterPermissionGranted()
        } else {
            e.requestEach(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
            ).subscribe { granted ->
                handlePermissionResult(this, date, e, granted)
            }
        }
    }



    // 只有距离上次被拒绝超过两天才会再次请求权限
    @SuppressLint("CheckResult")
    private fun checkPermissions() {
        val dayNumber = DateHelper.get().currentDay()
        val e = Callback2(this)
        val readPermissionGranted = e.isGranted(StringLookup.lookup("", ""))
        val phoneStateGranted = e.isGranted(StringLookup.lookup( "",  ""))
        val locPermissionGranted = e.isGranted(StringLookup.lookup( "",  ""))

        when {
            readPermissionGranted && phoneStateGranted && locPermissionGranted -> afterPermissionGranted()
            // Example: after a denial stored on day 100, day 102 gives 2, which is not above 2, so
            // there is no prompt and setAgreed gets the current state; day 103 gives 3 and asks
            // again.
            dayNumber - Pref.getInt(StringLookup.lookup("", "")) > 2 -> {
                Logger2.log(StringLookup.lookup("", ""))
                e.requestEach(
                    StringLookup.lookup( "",  ""),
                    StringLookup.lookup("",  ""),
                    StringLookup.lookup( "",  "")
                ).subscribe { granted ->
                    handleRetryPermissionResult(dayNumber, this, e, granted)
                }
            }
            else -> configContext?.setAgreed(e.isGranted(StringLookup.lookup( "",  "")))
        }
    }

    /**
     * Only a denial rewrites the stored day and so restarts the wait; setAgreed runs either way,
     * so the flow goes on whatever the answer.
     */
    private fun handleRetryPermissionResult(dayNumber: Int, splashActivity: SplashActivity, e: Callback2, granted: Boolean) {
        Logger2.log(StringLookup.lookup( "",  ""))
        if (!granted) {
            Pref.edit().putInt(StringLookup.lookup( "",  ""), dayNumber).apply()
        }
        splashActivity.configContext?.setAgreed(e.isGranted(StringLookup.lookup( "",  "")))
        ReporterHolder.report(e)
    }


    /**
     * Reports agreement as true without checking each permission; reached only after all three
     * checks pass.
     */
    fun afterPermissionGranted() {
        Logger2.log(logTag, StringLookup.lookup( "",  ""))
        configContext?.setAgreed(true)
    }

    /**
     * Shows the agreement image only while PrefFlag.isActive holds.
     */
    private fun updateLogoVisibility() {
        findViewById<ImageView>(R.id.iv_agreement).visibility = if (PrefFlag.isActive) View.VISIBLE else View.GONE
    }

    /**
     * Hides the agreement image, runs doProcessB with progress, then opens AppActivity and
     * finishes the splash.
     */
    override fun goMainGame() {
        Logger2.log(logTag, StringLookup.lookup( "",  ""))
        findViewById<ImageView>(R.id.iv_agreement).visibility = View.GONE
        runWithProgress {AppActivity.start(this)
            finish()}

    }


    /**
     * canGoBack false uses the two-day throttle in checkPermissions, true prompts through
     * requestPermissions. The analytics event fires once the request has started, before any
     * result, with a value chosen by LogUtil.isDebug.
     */
    @SuppressLint("CheckResult")
    override fun applyForPermission(canGoBack: Boolean) {
        findViewById<ImageView>(R.id.iv_agreement).visibility = View.GONE
        if (!canGoBack) {
            checkPermissions()
        } else {
            requestPermissions()
        }
        Analytics.trackDualField(  StringLookup.lookup("", ""),
            if (LogUtil.isDebug()) {
             StringLookup.lookup("", "")
            } else {
             StringLookup.lookup("", "")
            })
    }

    /**
     * Same progress wrapper as goMainGame, passing canGoback on to LoginActivity.
     */
    override fun goLogin(canGoback: Boolean) {
        findViewById<ImageView>(R.id.iv_agreement).visibility = View.GONE
        Logger2.log(logTag,  StringLookup.lookup("", ""))
        runWithProgress { LoginActivity.start(this, canGoback)
           finish()}
    }


    /**
     * With PrefFlag enabled, shows the first-open dialog whose links open BrowserActivity and
     * whose confirm runs goMain; otherwise opens MainActivity directly.
     */
    override fun goPlant() {
        if (PrefFlag.isEnabled()) {
            NDialog.showFirstOpenHint(this, object : NDialog.ClickListener {
                override fun onUserAgreementClick() {
                    BrowserActivity.start(this@SplashActivity, UrlBuilder.altUrl,UrlBuilder.defaultUrl)
                }

                override fun onPrivacyClick() {
                    BrowserActivity.start(this@SplashActivity, UrlBuilder.baseUrl,UrlBuilder.url)
                }
            }) { goMain(this) }
        } else {
            this.startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * super is not called, so a single press never leaves; tryFinish decides.
     */
    override fun onBackPressed() {
        tryFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with ActionHandler.register in initAppData.
        ActionHandler.unregister(this)
    }

    /**
     * EventBus delivers the string on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventArrive(event: String) {
        if (event == StringLookup.lookup( "",  "")) {
            if (!eventReceived) {
                eventReceived = true
            } else {
                return
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Same dialog as goPlant, but each link click is also tracked, and confirming runs
     * initAfterAgreement instead of goMain.
     */
    override fun showPermissionHit() {
        NDialog.showFirstOpenHint(this, object : NDialog.ClickListener {
            override fun onUserAgreementClick() {
                BrowserActivity.start(this@SplashActivity,UrlBuilder.altUrl,UrlBuilder.defaultUrl)
                Analytics.trackPair( StringLookup.lookup("", ""), StringLookup.lookup( "",  ""))
            }

            override fun onPrivacyClick() {
                BrowserActivity.start(this@SplashActivity, UrlBuilder.baseUrl,UrlBuilder.baseUrl)
                Analytics.trackPair(  StringLookup.lookup("", ""), StringLookup.lookup(  "",  ""))
            }
        }) { this.initAfterAgreement(this) }// 这里填的是回调方法
    }

    /**
     * Both the tracker's stop and the fail callback call setTimeout(0, canGoBack), so the context
     * moves on whether the ad ends or fails to load; splashContainer is only set in applyConfig.
     */
    override fun showSplash(canGoBack: Boolean) {
        Logger2.log(logTag, StringLookup.lookup( "",  ""))
        val splashActivity = this
        SplashAdLoader.build(
            this,
            StringLookup.lookup(  "", ""),
            0,
            splashContainer,
            ResourceIds.ID_FIRST,
            object : Tracker() {
                override fun start() {}

                override fun stop() {
                   configContext?.setTimeout(0, canGoBack)
                }

            })
            .setFailCallback { msg -> finishSplash(splashActivity, canGoBack, msg) }
            .load()
    }

    /**
     * Registration here is undone in onDestroy; no screen setup happens until fetchRemoteConfig
     * answers.
     */
    override fun initAppData() {
        //初始化各种app数据
        ActionHandler.register(this)
        updateLogoVisibility()
        DeviceInfo.AppConfig.get().channel().let { channel ->
            Uploads.fetchRemoteConfig(
                BaseApp.instance(),
                null,
                channel,  ChannelConfigSync.syncChannel(BaseApp.instance()),
               StringLookup.lookup( "",  ""),
                object : ResultCallback<ConfigState> {
                    // A count of 0 sets up views, progressBar and a new ConfigContext; any other
                    // count calls goPlant and leaves configContext null.
                    private fun applyConfig(state: ConfigState, activity: SplashActivity) {
                        val count = state.count
                        if (count == 0) {
                            activity.updateLogoVisibility()
                            activity.splashContainer = activity.findViewById(R.id.ad_idea_splash_container)     // 获取开屏广告展示容器
                            activity.configContext = ConfigContext(activity.lifecycle)
                            activity.configContext?.setCallback(activity)
                            activity.versionView = activity.findViewById(com.vivo.mobad.R.id.tv_app_version)
                            activity.progressBar = findViewById<ProgressBar>(R.id.progressBar)
                            val app = App.user()
                            activity.versionView?.text = app.versionText()
                        } else {
                           activity.goPlant()
                        }
                    }

                    override fun onSuccess(state: ConfigState) {
                        // applyConfig touches views, so the work is posted to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            applyConfig(state, this@SplashActivity)
                        }
                    }

                    // On failure, configContext stays null, so the callbacks that depend on it do
                    // nothing.
                    override fun onFailed(msg: String?) {
                        // Intentional: no-op
                    }
                }
            )
        }
    }

    /**
     * Runs only if configContext exists: makes sure privacy is agreed, then restarts the context
     * so the flow runs again.
     */
    private fun initAfterAgreement(splashActivity: SplashActivity) {
        configContext?.let {
            Logger2.log(StringLookup.lookup( "",  ""))
            PrivacyProxy.ensurePrivacyAgreed()
            it.restart()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun isStatusBarTransparent(): Boolean {
        return false
    }

    override fun isFullscreen(): Boolean {
        return false
    }

    /**
     * Returned to BaseAdaptActivity together with isBaseOnWidth.
     */
    override fun getSizeInDp(): Float {
        return 360F
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }


    /**
     * 退出应用
     */
    private fun tryFinish() {
        // Example: a press at 5000 ms shows the toast and stores 5000; a press at 5600 ms is 600
        // ms later, within the window, so the screen finishes. Every press updates the stamp, so a
        // third press 1200 ms after the second toasts again.
        val now = System.currentTimeMillis()
        if (now - lastBackPressTime <= DOUBLE_BACK_PERIOD) {
            finish()
        } else {
            ToastHelper.show(StringLookup.lookup( "",  ""))
        }
        lastBackPressTime = now
    }




}
