package com.teltavio.qtmm.check

import android.os.Handler
import android.os.Looper
import com.android.base.helper.Pref
import com.teltavio.qtmm.application.App

/**
 * The start's device check: hands the callback the device's lock state as the app last stored it
 * (locked, channel, tf-checked, from the splash).
 */
object InitCheck {
    private const val KEY_ENABLED = "init_check_enabled"

    @JvmStatic
    fun getCheckEnabled(): Boolean = Pref.getBoolean(KEY_ENABLED, false)

    @JvmStatic
    fun requestCheck(callback: (Boolean, String, Boolean, Boolean) -> Unit) {
        val config = App.configRemb()
        Handler(Looper.getMainLooper()).post {
            callback(config.isLocked(), config.getChannel(), config.isTfCheck(), true)
        }
    }
}
