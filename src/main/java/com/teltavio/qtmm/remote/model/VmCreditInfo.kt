/*
 * One credit record holding a user id, description, amount and creation time; VmDecInfo and
 * VmRateInfo hold lists of it.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmCreditInfo : BaseVm() {

    private var userId: String? = null

    private var description: String? = null

    private var amount: Long = 0

    private var createTime: Long = 0

    companion object
}
