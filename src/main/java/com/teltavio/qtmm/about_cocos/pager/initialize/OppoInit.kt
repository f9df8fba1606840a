/*
 * Runs startup for this variant: it fetches the user's auth state, stores its flags in Pref, then
 * waits for a cached value or a device ID before running InitCheck. After the check, the
 * permission flow either calls setAgreed directly or leaves the decision to the listener.
 * setAgreed leads to initApp, which counts launches, starts analytics, the service and location,
 * then gets an access key when there is no user ID, and loads the remote config. finishConfigStep
 * chooses the splash or a delayed jump to the main game or login. The handler, the two atomic
 * flags and authStatus are shared between the async callbacks.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.android.base.application.BaseApp
import com.android.base.helper.BuildEnv
import com.android.base.helper.Logger2
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.check.InitCheck
import com.teltavio.qtmm.component.service.InitializeService
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.ApiRepository
import com.teltavio.qtmm.remote.loader.ConfigLoader
import com.teltavio.qtmm.remote.loader.RemoteDataLoader
import com.teltavio.qtmm.remote.model.VmAccessKey
import com.teltavio.qtmm.remote.model.VmConf
import com.teltavio.qtmm.remote.model.VmMj

import java.util.concurrent.atomic.AtomicBoolean

import app.strings.StringLookup
import textutil.TextChecks
import app.analytics.Analytics
import app.config3.ConfigChecks
import app.config3.LocationTracker
import app.sdk.init.SdkInitializer as DeviceIdProvider
import norrelia.SdkInitializer
import elmetix.CrashReporter
import elmetix.PrefFlag
import verify.PackageVerifier

/**
 * Oppo-variant initializer focusing on device-ID based init flow and
 * permission routing.
 */
class OppoInit : BaseInit(), LocationTracker.LocationCallback {
    /**
     * Bound to the main looper, so the fallback launch and every proceedStep retry are posted to
     * the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set once a non-empty device ID arrives, so that delayedLaunch skips its fallback.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Set when the fallback has already run the check, so that a device ID arriving later does not
     * run it again.
     */
    val launchPending = AtomicBoolean(false)
    /**
     * Holds the last auth state from fetchUserState, and is null when the fetch failed;
     * refreshPermissionState then falls back to ConfigChecks.containsFlag.
     */
    var authStatus: VmMj? = null

    /**
     * Posted only at step 0 when nothing is cached: if no device ID has arrived within 2000 ms, it
     * marks the launch pending and runs the check itself.
     */
    private val delayedLaunch = Runnable {
        if (!initialized.get()) {
            launchPending.set(true)
            Analytics.trackPair(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
            )
            runInitCheck()
        }
    }

    /**
     * When PrefFlag is enabled, only the permission hint is shown and the auth fetch is not
     * started here; listener must already be set, since it is force-unwrapped.
     */
    override fun onAttached() {
        if (PrefFlag.isEnabled()) {
            listener!!.showPermissionHit()
        } else {
            fetchUserState()
        }
    }

    private fun fetchUserState() {
        val obs = RemoteDataLoader.fetchMj()
        obs.subscribe(object : BaseObserver<VmMj?>(disposables) {
            // Success and failure both go on with proceedStep(0); a null response clears
            // authStatus and writes no flags.
            override fun onSuccess(response: VmMj?) {
                authStatus = response
                response?.let {
                    if (it.isAndroidPass) {
                        // commit() writes synchronously, so the flags are stored before later
                        // steps read Pref.
                        Pref.edit().putBoolean(
                            StringLookup.lookup("", ""),
                            true
                        ).commit()
                    } else {
                        Pref.edit().putBoolean(
                            StringLookup.lookup("", ""),
                            false
                        ).commit()
                    }
                    Pref.edit()
                        .putBoolean(StringLookup.lookup("", ""), it.isOaChannel)
                        .commit()
                }
                proceedStep(0)
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                proceedStep(0)
            }
        })
    }

    /**
     * On step 0 it arms the fallback and asks for a device ID; an empty ID or an exception retries
     * 500 ms later with the next step, and step 3 runs the check anyway. When
     * ConfigChecks.isPrefSet is true, any retry goes straight to the check.
     */
    private fun proceedStep(step: Int) {
        if (ConfigChecks.isPrefSet() && step > 0) {
            runInitCheck()
            return
        }
        if (step > 2) {
            runInitCheck()
            return
        }
        // A non-empty cached string skips the device ID request and runs the check at once.
        val cached = Pref.getString(
            StringLookup.lookup("", ""),
            ""
        )
        if (TextUtils.isEmpty(cached)) {
            if (step == 0) {
                handler.postDelayed(delayedLaunch, 2000L)
            }
            try {
                DeviceIdProvider.requestDeviceId { deviceId ->
                    if (TextUtils.isEmpty(deviceId)) {
                        handler.postDelayed({ proceedStep(step + 1) }, 500L)
                    } else {
                        Analytics.trackPair(
                            StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + cached
                        )
                        // Set before the check, so that a pending delayedLaunch does nothing when
                        // it fires.
                        initialized.set(true)
                        if (!launchPending.get()) {
                            runInitCheck()
                        }
                    }
                }
            } catch (t: Exception) {
                t.printStackTrace()
                handler.postDelayed({ proceedStep(step + 1) }, 500L)
            }
        } else {
            Analytics.trackPair(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + cached
            )
            runInitCheck()
        }
    }

    /**
     * The four values passed to the callback are ignored; completion alone moves on to
     * refreshPermissionState.
     */
    private fun runInitCheck() {
        InitCheck.requestCheck { _, _, _, _ ->
            Logger2.log(StringLookup.lookup("", ""))
            refreshPermissionState()
        }
    }

    /** Stores the pass flag of the cached auth state and continues with the permission flow. */
    private fun refreshPermissionState() {
        val mj = authStatus
        if (mj != null) {
            if (mj.isAndroidPass) {
                Pref.edit().putBoolean(
                    StringLookup.lookup("", ""),
                    true
                ).commit()
            } else {
                Pref.edit().putBoolean(
                    StringLookup.lookup("", ""),
                    false
                ).commit()
            }
            handlePermissionFlow(mj.isMustApply)
        } else {
            // With no auth state, applying is required exactly when ConfigChecks.containsFlag is
            // false.
            handlePermissionFlow(!ConfigChecks.containsFlag())
        }
    }

    private fun handlePermissionFlow(mustApply: Boolean) {
        Logger2.log(
            StringLookup.lookup("", ""),
            ConfigChecks.isPrefDisabled()
                .toString() + StringLookup.lookup("", "") + ConfigChecks
                .containsAnyKeyword()
        )
        // When the stored config requires permission, setAgreed(false) runs with no listener
        // prompt; otherwise the listener is asked, with mustApply forced to false when
        // startsWithMarker is true.
        if (App.configRemb().isPermissionRequired()) {
            setAgreed(false)
        } else {
            listener!!.applyForPermission(
                if (ConfigChecks.startsWithMarker()) false else mustApply
            )
        }
    }

    /**
     * applyConfig runs only while ConfigChecks.isEnabled is false, but initApp runs in both cases.
     */
    override fun setAgreed(archived: Boolean) {
        if (!ConfigChecks.isEnabled()) {
            applyConfig(archived)
        }
        initApp()
    }

    private fun initApp() {
        // Verification is required exactly when the stored config does not require permission.
        PackageVerifier.setRequired(
            !App.configRemb().isPermissionRequired()
        )
        System.currentTimeMillis()
        // Launch counter, incremented by one; apply() writes it asynchronously.
        val launchCount = Pref.readInt(
            StringLookup.lookup("", "")
        )
        Pref.edit().putInt(
            StringLookup.lookup("", ""),
            launchCount + 1
        ).apply()
        App.setShowLog(
            Pref.getBoolean(
                StringLookup.lookup("", ""),
                false
            )
        )
        // When isPrefDisabled is true, analytics, the service and location are skipped, and only
        // the login check runs.
        if (!ConfigChecks.isPrefDisabled()) {
            Analytics.trackAppInfo()
            val fieldKey = StringLookup.lookup("", "")
            val debugBuild = BuildEnv.isDebug()
            Analytics.trackDualField(
                fieldKey,
                StringLookup.lookup(
                    if (debugBuild) "" else "",
                    if (debugBuild) "" else ""
                )
            )
            // Handler() with no looper uses the calling thread's looper, so initApp must run on a
            // looper thread.
            Handler().postDelayed({
                val ctx = BaseApp.instance()
                InitializeService.start(ctx)
            }, 3000L)
            // Location updates are registered only while InitCheck is disabled; they arrive in
            // onLocation and are dropped in release.
            if (!InitCheck.getCheckEnabled()) {
                LocationTracker.addCallback(this)
                LocationTracker.startLocation()
            }
            checkUserLogin()
        } else {
            checkUserLogin()
        }
    }

    private fun checkUserLogin() {
        // With no user ID, an access key is fetched first and the config step is marked as after
        // login; otherwise the config loads with afterLogin false.
        if (TextChecks.isEmpty(App.user().userId)) {
            fetchAccessKey(0)
        } else {
            fetchConfig(false)
        }
    }

    override fun start() {
        fetchUserState()
    }

    /** Fetch access key from backend, store it, and trigger downstream config refresh. */
    private fun fetchAccessKey(retriedCount: Int) {
        val obs = ApiRepository.getAccessKey()
        obs.subscribe(object : BaseObserver<VmAccessKey?>(disposables) {
            override fun onSuccess(response: VmAccessKey?) {
                if (response != null && response.accessKey != null) {
                    App.user().setAccessKey(response.accessKey!!).commit()
                }
                // A missing key is reported, but startup still goes on to fetchConfig(true).
                if (response?.accessKey == null) {
                    this@OppoInit.reportError()
                }
                Logger2.log(
                    StringLookup.lookup("", "") +
                        App.user().userId +
                        StringLookup.lookup("", "") +
                        (response?.accessKey != null)
                )
                fetchConfig(true)
            }

            override fun onFailure(e: ApiException) {
                // Retries once: the second failure reports the error, passes it to BaseObserver
                // and never reaches the config step. Every failure is also sent to CrashReporter
                // with its retry count.
                if (retriedCount == 0) {
                    fetchAccessKey(1)
                } else {
                    this@OppoInit.reportError()
                    super.onFailure(e)
                }
                CrashReporter.reportException(
                    Exception(
                        StringLookup.lookup("", "") +
                            retriedCount +
                            StringLookup.lookup("", "") +
                            e.displayMessage
                    )
                )
            }
        })
    }

    private fun fetchConfig(afterLogin: Boolean) {
        val obs = ConfigLoader.fetchConfig()
        obs.subscribe(object : BaseObserver<VmConf?>(disposables) {
            // Both outcomes init the SDKs and finish the step, so startup goes on without config;
            // only success updates the splash flag.
            override fun onSuccess(response: VmConf?) {
                response?.refresh()
                val flag = parseSwitch(response?.getShenHe)
                Logger2.log(StringLookup.lookup("", "") + flag)
                App.configRemb().setSplashFlag(flag).save()
                SdkInitializer.initSdks()
                finishConfigStep(afterLogin)
            }

            override fun onFailure(e: ApiException) {
                SdkInitializer.initSdks()
                finishConfigStep(afterLogin)
            }
        })
    }

    /**
     * Example with minLaunchCount 2: launchTimes is read before the increment below, so the first
     * launch sees 0 and the second sees 1, and both get the 800 ms delay; the third sees 2 and
     * shows the splash, unless the launch is after login, ConfigChecks is enabled or the splash is
     * skipped.
     */
    private fun finishConfigStep(afterLogin: Boolean) {
        val launchTimes = Pref.getInt(StringLookup.lookup("", ""), 0)
        Logger2.log(
            StringLookup.lookup("", ""),
            afterLogin,
            launchTimes,
            VmConf.current().minLaunchCount,
            App.configRemb().isSplashSkipped()
        )
        // The splash is shown only once enough launches have been counted
        if (!afterLogin) {
            if (!ConfigChecks.isEnabled() && launchTimes >= VmConf.current().minLaunchCount && !App.configRemb().isSplashSkipped()) {
                showSplashScreen(afterLogin)
            } else {
                setDelay(800L, afterLogin)
            }
        } else {
            setDelay(800L, afterLogin)
        }
        // Incremented after the choice, so this launch counts toward the next one.
        Pref.edit().putInt(StringLookup.lookup("", ""), launchTimes + 1).apply()
        Analytics.trackEvent(StringLookup.lookup("", ""))
        // Main services start only while ConfigChecks.isEnabled is false.
        if (!ConfigChecks.isEnabled()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }

    private fun showSplashScreen(isLogin: Boolean) {
        listener!!.showSplash(isLogin)
    }

    /**
     * The lock guards only the posting; openNextScreen runs later on the caller's looper.
     */
    @Synchronized
    override fun setDelay(delay: Long, param: Boolean) {
        Handler().postDelayed(
            {
                openNextScreen(param)
            },
            delay
        )
    }

    fun openNextScreen(param: Boolean) {
        // The main game opens only when param is false, an access token exists and the user is not
        // anonymous; any login path, such as after fetching an access key, goes to login.
        if (!param && !TextChecks.isEmpty(App.user().getAccessToken()) && !App.isAnonymous()) {
            listener!!.goMainGame()
        } else {
            listener!!.goLogin(false)
        }
    }

    override fun release() {
        // Clears every LocationTracker callback, not only this one.
        LocationTracker.clearCallbacks()
    }

    /**
     * Only logs the coordinates and always returns false.
     */
    override fun onLocation(latitude: Double, longitude: Double, fromGps: Boolean): Boolean {
        Logger2.log(StringLookup.lookup("", "") + latitude + StringLookup.lookup("", "") + longitude)
        return false
    }

}
