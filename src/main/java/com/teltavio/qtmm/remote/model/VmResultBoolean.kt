/*
 * Wraps a single Boolean result, false by default.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmResultBoolean : BaseVm() {
    private var result: Boolean = false
}
