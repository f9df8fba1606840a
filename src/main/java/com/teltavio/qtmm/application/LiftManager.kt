/*
 * Decides whether to show a hot-start splash when the whole process comes back to the foreground.
 * Activity callbacks keep currentActivity and a weak reference to the last activity. Process
 * lifecycle events measure foreground time. On process pause, a positive configured hotTime arms a
 * delayed task. If that task fires before the next process start, onStart launches
 * SplashHotActivity over the current activity and cancels any task that is still pending.
 */
package com.teltavio.qtmm.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.Analytics
import app.config3.ConfigChecks
import app.strings.StringLookup
import com.android.base.helper.Logger2
import com.teltavio.qtmm.about_cocos.pager.SplashActivity
import com.teltavio.qtmm.controller.ad.SplashHotActivity
import com.teltavio.qtmm.remote.model.VmConf
import java.lang.ref.WeakReference

class LiftManager(private val app: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null
    private var lastActivityRef: WeakReference<Activity>? = null

    private var hotHandler: Handler? = null
    private var startTime = 0L
    /**
     * Only timeoutTask sets this to true, and each process pause clears it, so it is true only
     * when the delay elapsed during the latest background stay.
     */
    private var timeoutExpired = false

    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    private val timeoutTask = Runnable { timeoutExpired = true }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger2.log(TAG, StringLookup.lookup("", ""))
        startTime = System.currentTimeMillis()
        launchSplashIfNeeded()

        // This cancels a delay that is still pending, so a short background stay leaves
        // timeoutExpired false. The splash check above runs first and reads the flag before this
        // point.
        hotHandler?.let {
            it.removeCallbacks(timeoutTask)
            hotHandler = null
        }
    }

    private fun launchSplashIfNeeded() {
        val shouldShowHotSplash = shouldShowHotSplash()
        Logger2.log(TAG, StringLookup.lookup("", "") + shouldShowHotSplash)
        if (shouldShowHotSplash) {
            SplashHotActivity.start(currentActivity)
        }
    }

    private fun shouldShowHotSplash(): Boolean {
        val activity = currentActivity
        // For example, a non-splash current activity, with timeoutExpired true and the hot splash
        // not disabled in config, gives true. A null activity or a SplashActivity gives false.
        return (activity == null || activity !is SplashActivity) && activity != null && timeoutExpired && !App.configRemb().isHotSplashDisabled()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Resetting the flag here means a fresh delay must pass after every pause.
        timeoutExpired = false
        Logger2.log(TAG, StringLookup.lookup("", ""))
        val endTime = System.currentTimeMillis()
        Analytics.trackTimings(startTime, endTime, endTime - startTime)

        // Once the configured time in the background has passed, the next start shows the hot splash
        if (!ConfigChecks.isEnabled()) {
            val hotTime = VmConf.getInstance().hotTime
            Logger2.log(TAG, StringLookup.lookup("", "") + hotTime)
            // hotTime counts seconds. For example, 30 posts the task 30000 ms later, while 0 or
            // less arms nothing. When ConfigChecks.isEnabled() is true, nothing is armed either.
            if (hotTime > 0) {
                hotHandler = Handler()
                hotHandler!!.postDelayed(timeoutTask, (hotTime * 1000).toLong())
            }
        }
    }

    fun getLastActivity(): Activity? {
        return lastActivityRef?.get()
    }

    override fun onActivityPaused(activity: Activity) {
        Logger2.log(TAG, StringLookup.lookup("", "") + activity.localClassName)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger2.log(TAG, StringLookup.lookup("", "") + activity.localClassName)
        lastActivityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity).get()
        lastActivityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity).get()
        lastActivityRef = WeakReference(activity)

        Logger2.log(TAG, StringLookup.lookup("", "") + activity.localClassName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying any activity clears currentActivity, even when it was not the current one.
        // lastActivityRef is left as it is.
        currentActivity = null
        Logger2.log(TAG, StringLookup.lookup("", "") + activity.localClassName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Logger2.log(TAG, StringLookup.lookup("", ""))
    }

    companion object {
        @JvmField
        val TAG = StringLookup.lookup("", "")
    }

}
