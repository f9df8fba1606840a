/*
 * Runs a WeChat sign-in flow and reports its failures as hit events. attach wires the view,
 * disposables and repository, registers the pager with WXEntryActivity so SDK responses reach
 * onResp, and checks for a stored session key one second later. startLogin sends the auth request,
 * and onResp hands a successful code to the subclass's onAuthCode, which can pass it to doLogin.
 * The repository exchanges the code for an access key; on success the account is bound when a key
 * exists, the main screen opens and user info is refreshed. The loading and requesting flags
 * together decide when the spinner is hidden, and detach or release unregisters the handler.
 */
package com.teltavio.qtmm.about_cocos.pager.login

import ads.request.HitReporter as EventTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.android.base.application.BaseApp
import com.android.base.helper.AuthHelper
import com.android.base.helper.Logger2
import com.android.base.helper.SessionHelper
import com.android.base.helper.ToastHelper
import com.meltezo.adsdkgroup.hit.MidErType
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.xy.wechat.wxapi.WXEntryActivity
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.ApiRepository
import com.teltavio.qtmm.remote.model.VmUserInfo
import device.DeviceInfo
import ads.sdkinit.HitReporter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import norrelia.SdkInitializer
import app.strings.StringLookup
import app.util2.StringUtils2
import wechat.WeChatLogin

@StabilityInferred(parameters = 0)
abstract class WxLoginPager : IWXAPIEventHandler {
    companion object LoginReporter {
        @JvmField
        val LOG_TAG: String = StringLookup.lookup("", "")

        /**
         * Logs the message and sends an NmError hit carrying the device id, OS release and
         * channel, with the key, user and code fields left blank.
         */
        fun reportError(s: String?) {
            App.user()
            Logger2.log(
                StringLookup.lookup("", "") + s
            )

            val deviceId = DeviceInfo.getInstance().getDeviceId()
            // The SDK is initialized before the hit is sent.
            SdkInitializer.ensureInitialized()
            HitReporter.sendHitEvent(
                BaseApp.instance(),
                MidErType.NmError,
                deviceId,
                "",
                "",
                "",
                StringLookup.lookup("", ""),
                Build.VERSION.RELEASE,
                App.configRemb().getChannel(),
                StringLookup.lookup(
                    "",
                    ""
                ) + s
            )
        }

        /** Reports a sign-in step that ended without a user. */
        fun report(s: String?) = reportError(s)

        /**
         * Sends the same hit as reportError but fills in the current user's access key, user id
         * and WeChat code; s goes only into the log line, while s2 goes into both the log and the
         * hit.
         */
        fun reportLoginInfo(s: String?, s2: String?) {
            val u = App.user()
            Logger2.log(
                StringLookup.lookup("", "") + s + "   " + s2
            )

            val deviceId = DeviceInfo.getInstance().getDeviceId()
            SdkInitializer.ensureInitialized()
            HitReporter.sendHitEvent(
                BaseApp.instance(),
                MidErType.NmError,
                deviceId,
                u.accessKey,
                u.userId,
                u.wxCode,
                StringLookup.lookup("", ""),
                Build.VERSION.RELEASE,
                App.configRemb().getChannel(),
                StringLookup.lookup(
                    "",
                    ""
                ) + s2
            )
        }
    }

    /**
     * Set by attach and handed to UserInfoObserver; it is null until attach runs.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * True from showLogin until the sign-in ends or is abandoned; onResume uses it to decide
     * whether to clear the spinner.
     */
    protected var loading: kotlin.Boolean = false
    protected var view: LoginView? = null
    /**
     * Filled by the delayed session check and preferred over a fresh SessionHelper read once an
     * access key comes back.
     */
    protected var cachedKey: String? = null

    protected var repository: LoginRepository? = null
        private set

    /**
     * True while an access-key request is outstanding; only resetLoading clears it.
     */
    private var requesting: kotlin.Boolean = false

    protected var loginStarted: kotlin.Boolean = false
    protected val loginReporter = LoginReporter

    open fun onActivityResult(i: Int, i2: Int, intent: Intent?) {}

    protected open fun onAttached() {}

    protected abstract fun onAuthCode(str: String?)

    open fun onLoginComplete() {}

    open fun onLoginStart() {}

    /** The user chose to sign in. */
    open fun startLogin() {
        loginStarted = true
        showLogin()
    }

    /** The user went on without signing in. */
    open fun skipLogin() {
        view?.goMain()
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    open fun onResume() {
        // When the user comes back, for example from WeChat, and no server request is pending, the
        // spinner is cleared; a request in flight keeps it until its result arrives.
        if (loading && !requesting) stopLoading()
    }

    open fun onCleared() {}

    open fun release() {
        // Unregisters the handler before the subclass runs its own cleanup.
        detach()
        onCleared()
    }

    /** Starts the WeChat sign-in. */
    protected fun showLogin() {
        loading = true
        onLoginStart()
        startWeChatAuth()
    }

    /** Signs in with WeChat's code: the server hands back the user's key. */
    protected fun doLogin(code: String?) {
        startLogin(code)
    }

    fun startLogin(str: String?) {
        // Drops a second code while the first is still being exchanged, such as a repeated tap or
        // response.
        if (requesting) {
            return
        }
        requesting = true

        // The callback keeps the original code so that a failure can be reported with it.
        repository?.requestAccessKey(str) { z -> handleAccessKeyResult(str, z) }
    }

    fun attach(
        view2: LoginView,
        compositeDisposable: CompositeDisposable,
        repository: LoginRepository
    ) {
        this.view = view2
        disposables = compositeDisposable
        this.repository = repository

        WXEntryActivity.add(this)

        // Starts only after the repository is set, because the check may call syncSession on it.
        startDelayedCheck()

        onAttached()
    }

    // Checks the stored key one second after attaching.
    @SuppressLint("CheckResult")
    private fun startDelayedCheck() {
        val source = Observable.just(1)

        // delay emits on RxJava's computation scheduler, so checkSavedSession runs off the calling
        // thread.
        source.delay(1000, TimeUnit.MILLISECONDS)
            .subscribe { checkSavedSession(it) }
    }

    private fun checkSavedSession(int: Int?) {
        try {
            val storedKey = SessionHelper.getStoredKey()
            Logger2.log(
                LOG_TAG,
                StringLookup.lookup("", "") + storedKey
            )

            // Only a non-empty key triggers syncSession, but the key is cached even when it is
            // null or empty.
            if (storedKey != null && !TextUtils.isEmpty(storedKey)) repository?.syncSession()
            this.cachedKey = storedKey
        } catch (e: Exception) {
            // failures of the session check are ignored
        }
    }

    private fun handleAccessKeyResult(str: String?, z: Boolean?) {
        if (z == true) {
            // A cached key always wins, even an empty one: if the check cached an empty string,
            // SessionHelper is not read again, the emptiness test fails and the flow goes straight
            // to the main screen.
            val key = if (this.cachedKey != null) this.cachedKey!! else SessionHelper.getStoredKey()

            // With no key there is nothing to bind, so loading ends and the main screen opens at
            // once.
            if (StringUtils2.isNotEmpty(key)) {
                Logger2.log(
                    StringLookup.lookup("", "") + key
                )
                bindAccount(key)
            } else {
                resetLoading()
                view?.goMain()
            }
            // Runs whether or not binding starts, without waiting for bindMaster to finish.
            loadUserInfo()
        } else {
            // Reports the failure with the code that was sent and clears both flags so the user
            // can try again.
            reportLoginInfo(str, StringLookup.lookup("", ""))
            resetLoading()
        }
    }

    private fun bindAccount(str: String?) {
        // Loading ends and the main screen opens whatever the result; onBindSuccess runs only when
        // the bind succeeds.
        repository?.bindMaster(str) { result ->
            resetLoading()
            view?.goMain()
            if (result!!) SessionHelper.onBindSuccess()
        }
    }

    private fun loadUserInfo() {
        App.isRestrict()
        ApiRepository.getUserInfo()
            .subscribe(UserInfoObserver(this.disposables))
    }

    /**
     * Clears both flags and always hides the spinner, which ends any sign-in attempt.
     */
    protected fun resetLoading() {
        view?.hideLoading()
        this.loading = false
        this.requesting = false
    }

    /**
     * Leaves requesting unchanged and hides the spinner only when no request is outstanding.
     */
    fun stopLoading() {
        this.loading = false
        if (!this.requesting) view?.hideLoading()
    }

    protected open fun startWeChatAuth() {
        // When auth can't start, a toast is shown and loading is cleared without the spinner ever
        // being shown.
        if (AuthHelper.canStartAuth()) {
            EventTracker.reportResume(StringLookup.lookup("", ""))
            view?.showLoading()
            WeChatLogin.getInstance().sendAuthRequest()
        } else {
            ToastHelper.show(
                StringLookup.lookup("", "")
            )
            loading = false
        }
    }

    override fun onReq(baseReq: BaseReq) {
    }

    // -2: the user cancelled, 0: success, any other code: failure.
    override fun onResp(baseResp: BaseResp) {
        if (baseResp is SendAuth.Resp) {
            when (baseResp.errCode) {
                -2 -> {
                    resetLoading()
                    EventTracker.reportResume(StringLookup.lookup("", ""))
                    ToastHelper.show(
                        StringLookup.lookup(
                            "",
                            ""
                        )
                    )
                }

                0 -> {
                    // A success is accepted only when its state matches WeChatLogin.stateKey; a
                    // mismatched response is ignored, and loading and the spinner stay set.
                    if (WeChatLogin.stateKey == baseResp.state) {
                        ToastHelper.show(
                            StringLookup.lookup("", "")
                        )
                        onAuthCode(baseResp.code)
                        EventTracker.reportResume(StringLookup.lookup("", ""))
                    }
                }

                else -> {
                    resetLoading()
                    EventTracker.reportResume(StringLookup.lookup("", ""))
                    ToastHelper.show(
                        StringLookup.lookup(
                            "",
                            ""
                        )
                    )
                }
            }
        }
    }

    open fun detach() {
        WXEntryActivity.remove(this)
    }

    class UserInfoObserver internal constructor(compositeDisposable: CompositeDisposable?) :
        BaseObserver<VmUserInfo>(compositeDisposable) {
        /**
         * Updates the session only when both the response and the current access key are non-null;
         * otherwise the session is left untouched.
         */
        override fun onSuccess(vmUserInfo: VmUserInfo?) {
            if (vmUserInfo != null) {
                val accessKey = App.user().accessKey
                if (accessKey != null) {
                    App.user().updateSession(
                        accessKey, vmUserInfo.mobile, vmUserInfo.photoUrl,
                        vmUserInfo.nickName, vmUserInfo.createTime, vmUserInfo.isRestricted
                    )
                }
            }
        }
    }
}
