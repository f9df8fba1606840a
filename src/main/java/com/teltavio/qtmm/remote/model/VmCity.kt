/*
 * Holds city and province strings that default to empty, an ocpc flag, and a private limitArea
 * flag.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmCity : BaseVm() {
    var city: String = ""

    var province : String = ""

    var ocpc: Boolean = false

    private var limitArea = false
}
