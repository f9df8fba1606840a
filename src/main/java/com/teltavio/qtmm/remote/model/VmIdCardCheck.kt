/*
 * Carries one flag, isShow, which @JvmField exposes to Java as a plain field.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmIdCardCheck : BaseVm() {
    @JvmField
    var isShow: Boolean = false
}
