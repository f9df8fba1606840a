package com.teltavio.qtmm.about_cocos.pager.initialize

import android.os.Handler
import android.os.Looper
import app.config3.ConfigChecks
import com.android.base.application.BaseApp
import com.android.base.helper.Logger2
import com.android.base.net.exception.ApiException
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.check.InitCheck
import com.teltavio.qtmm.component.service.InitializeService
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.ApiRepository
import com.teltavio.qtmm.remote.loader.ConfigLoader
import com.teltavio.qtmm.remote.model.VmAccessKey
import com.teltavio.qtmm.remote.model.VmConf
import elmetix.PrefFlag
import norrelia.SdkInitializer

/**
 * The start of the usual channels: the first-open hint, the device check, the permissions, the user's key
 * and the remote config, then the splash ad and the next screen.
 */
open class NormalInitNew : BaseInit() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onAttached() {
        if (PrefFlag.isEnabled()) {
            listener.showPermissionHit()
        } else {
            start()
        }
    }

    override fun start() {
        InitCheck.requestCheck { locked, tag, tf, fromSplash ->
            NormalInitGoOn1(locked, tag, tf, fromSplash)
            askPermission()
        }
    }

    /** The channel's permission step. */
    protected open fun askPermission() {
        listener.applyForPermission(false)
    }

    override fun setAgreed(agreed: Boolean) {
        if (!ConfigChecks.isEnabled()) {
            applyConfig(agreed)
        }
        handler.postDelayed({ InitializeService.start(BaseApp.instance()) }, 3000L)
        if (App.user().userId.isNullOrEmpty()) fetchAccessKey() else fetchConfig()
    }

    private fun fetchAccessKey() {
        ApiRepository.getAccessKey().subscribe(object : BaseObserver<VmAccessKey?>(disposables) {
            override fun onSuccess(vm: VmAccessKey?) {
                vm?.accessKey?.let { App.user().setAccessKey(it).remember() } ?: reportError()
                fetchConfig()
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                reportError()
                fetchConfig()
            }
        })
    }

    private fun fetchConfig() {
        ConfigLoader.fetchConfig().subscribe(object : BaseObserver<VmConf?>(disposables) {
            override fun onSuccess(vm: VmConf?) {
                vm?.refresh()
                SdkInitializer.initSdks()
                listener.showSplash(false)
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                SdkInitializer.initSdks()
                setDelay(800L, true)
            }
        })
    }

    override fun setDelay(delay: Long, isError: Boolean) {
        handler.postDelayed({ openNextScreen(isError) }, delay)
    }

    private fun openNextScreen(isError: Boolean) {
        Logger2.log("init next screen", isError, App.isAnonymous())
        if (!isError && !App.user().accessKey.isNullOrEmpty() && !App.isAnonymous()) {
            listener.goMainGame()
        } else {
            listener.goLogin(false)
        }
    }

    override fun release() {
        handler.removeCallbacksAndMessages(null)
    }
}
