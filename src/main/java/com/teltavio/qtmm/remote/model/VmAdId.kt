/*
 * Holds three ad app ids, exposed to Java as plain fields through @JvmField, and reports whether
 * any of them is absent.
 */
package com.teltavio.qtmm.remote.model

import android.text.TextUtils
import com.teltavio.qtmm.model.BaseVm

/**
 * 广告id
 */
class VmAdId : BaseVm() {
    @JvmField
    var ttAppId: String? = null
    @JvmField
    var gdtAppId: String? = null
    @JvmField
    var ksAppId: String? = null

    /**
     * Returns true when any of the three ids is null or empty, so one missing id is enough. It
     * returns false only when all three are non-empty.
     */
    fun hasMissingAppId(): Boolean {
        return TextUtils.isEmpty(ttAppId) || TextUtils.isEmpty(gdtAppId) || TextUtils.isEmpty(ksAppId)
    }
}
