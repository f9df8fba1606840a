package com.teltavio.qtmm.remote.base

import android.os.Build
import com.android.base.application.BaseApp
import com.teltavio.qtmm.application.App

/** The query parameters that every request carries: the app, the device, and where known the user. */
object RequestParams {

    @JvmStatic
    fun buildCommonParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        val app = BaseApp.instance()
        params["package"] = app.packageName
        params["version"] = runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull() ?: ""
        params["os"] = "android"
        params["os_version"] = Build.VERSION.SDK_INT
        App.configRemb()?.let {
            params["channel"] = it.getChannel()
            params["device_id"] = it.getDeviceId()
        }
        return params
    }

    /** The common parameters and the user's access key. */
    @JvmStatic
    fun buildExtendedParams(): MutableMap<String, Any> {
        val params = buildCommonParams()
        App.user()?.accessKey?.let { params["access_key"] = it }
        return params
    }

    /** The extended parameters and the user's id. */
    @JvmStatic
    fun buildFullParams(): MutableMap<String, Any> {
        val params = buildExtendedParams()
        App.user()?.userId?.let { params["user_id"] = it }
        return params
    }
}
