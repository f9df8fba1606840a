/*
 * Singleton that keeps a weak Activity reference, so the Activity can still be collected, and a
 * LoginListener, both exposed as static Java fields.
 */
package com.teltavio.qtmm.about_cocos.pager.login

import android.app.Activity
import app.config3.ConfigChecks
import java.lang.ref.WeakReference

object CurrentActivity {

    @JvmField
    var activityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun reset() {
        ConfigChecks.isWhitelisted()
    }


    @JvmStatic
    fun launch() {
    }

    @JvmField
    var listener: LoginListener? = null
}
