/*
 * Pairs a decrement count with its list of VmCreditInfo records.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmDecInfo : BaseVm() {

    private var decCount: Long = 0

    private var decList: List<VmCreditInfo>? = null
}
