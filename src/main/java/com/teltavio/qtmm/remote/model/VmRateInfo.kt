/*
 * Pairs a rate count with its list of VmCreditInfo records.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmRateInfo : BaseVm() {
    private var rateCount: Long = 0
    private var rateList: List<VmCreditInfo>? = null

}
