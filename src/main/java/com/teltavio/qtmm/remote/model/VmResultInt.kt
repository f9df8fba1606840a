/*
 * Wraps a single Int result, zero by default.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmResultInt : BaseVm() {
    private var result: Int = 0
}
