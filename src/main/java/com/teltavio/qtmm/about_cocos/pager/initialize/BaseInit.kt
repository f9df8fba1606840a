/*
 * Picks a start-up flag out of a remote JSON config and gives initialization steps to subclasses
 * that each drive one start-up flow. A caller must run attach before subclass code reaches
 * listener or disposables. The shared helpers pass agreement and device identifiers into the app
 * config, read the flag for the current version and channel, and send an error hit. Failures
 * inside parseSwitch and reportError are printed and then swallowed, so callers never see them.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import android.os.Build
import app.strings.StringLookup
import com.alibaba.fastjson.JSONObject
import com.android.base.application.BaseApp
import com.android.base.helper.Logger2
import com.meltezo.adsdkgroup.hit.MidErType
import com.teltavio.qtmm.application.App
import deviceinfo.AppConfig
import device.DeviceSetup
import verify.PackageVerifier
import ads.sdkinit.HitReporter
import io.reactivex.disposables.CompositeDisposable

/**
 * 初始化流程基类
 */
abstract class BaseInit {
    /**
     * Set only by attach. Any read before attach throws because the property is lateinit.
     */
    protected lateinit var listener: InitListener
    protected lateinit var disposables: CompositeDisposable//订阅管理

    abstract fun start()

    abstract fun setDelay(delay: Long, isError: Boolean)

    abstract fun setAgreed(agreed: Boolean)

    protected abstract fun onAttached()

    abstract fun release()

    /**
     * setAgreed runs before setup, so setup already sees the user's choice. The identifiers it
     * produces are then copied into the App config: MAC, device id, network id as SSID, and
     * Android id.
     */
    protected fun applyConfig(agree: Boolean) {
        DeviceSetup.setAgreed(BaseApp.instance(), agree)
        DeviceSetup.setup(BaseApp.instance())
        val networkId = DeviceSetup.getNetworkId(BaseApp.instance())
        App.configRemb().setMac(DeviceSetup.macValue)
                .setDeviceId(DeviceSetup.deviceIdValue)
                .setSsid(networkId)
                .setAndroidId(DeviceSetup.androidIdValue).rememberable
    }

    /**
     * 解析开关
     */
    fun parseSwitch(`object`: JSONObject?): Boolean {
        // Starts false, and stays false for null input, a missing key, or a value that is null or
        // absent.
        var experiment = false
        try {
            if (`object` != null) {
                Logger2.log(StringLookup.lookup("", "") + `object`)
                //版本号
                val versionCode = AppConfig.getInstance().versionCode()
                // Version keys are strings, so versionCode 57 is looked up as "57".
                if (`object`.containsKey("" + versionCode)) {
                    val jsonObject = `object`.getJSONObject("" + versionCode)
                    if (jsonObject != null) {
                        Logger2.log(StringLookup.lookup("", "") + jsonObject)
                        val key = StringLookup.lookup("", "")
                        // The version entry has one of two shapes: a nested object of per-channel
                        // Booleans, or a single Boolean stored under a different looked-up key.
                        if (jsonObject.containsKey(key)) {
                            val json: JSONObject? = jsonObject.getJSONObject(key)
                            if (json != null) {
                                Logger2.log(StringLookup.lookup("", "") + json)
                                // 当前渠道
                                val channel = App.configRemb().getChannel()
                                val value: Boolean?
                                value = if (json.containsKey(channel)) json.getBoolean(channel) else null
                                if (value != null) {
                                    Logger2.log(StringLookup.lookup("", "") + value)
                                    experiment = value
                                }
                            }
                        } else {
                            val value: Boolean?
                            value = if (jsonObject.containsKey(StringLookup.lookup("", ""))) jsonObject.getBoolean(StringLookup.lookup("", "")) else null
                            if (value != null) {
                                Logger2.log(StringLookup.lookup("", "") + value)
                                experiment = value
                            }
                        }
                    }
                }
                Logger2.log(StringLookup.lookup("", "") + experiment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return experiment
    }

    /**
     * The fields are stored before onAttached runs, so subclass hooks can use the listener and
     * disposables at once.
     */
    fun attach(listener: InitListener, disposables: CompositeDisposable) {
        this.listener = listener
        this.disposables = disposables
        onAttached()
    }

    /**
     * Reads the error message and runs PackageVerifier.check, then sends an NmError hit with the
     * OS release and channel. Any exception along the way stops the hit and is only printed.
     */
    fun reportError() {
        Logger2.log(StringLookup.lookup("", ""))
        try {
            val msg = AppConfig.getInstance().errorMessage()
            PackageVerifier.check()
            HitReporter.sendHitEvent(
                    BaseApp.instance(),
                    MidErType.NmError,
                    msg, "", "", "",
                    StringLookup.lookup("", ""),
                    Build.VERSION.RELEASE, App.configRemb().getChannel(),
                    StringLookup.lookup("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
