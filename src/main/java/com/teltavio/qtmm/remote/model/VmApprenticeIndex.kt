/*
 * Data holder extending BaseVm for one apprentice record: image, name, creation time, grade, money
 * and status.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmApprenticeIndex : BaseVm() {
    @JvmField
    var prenticeImg: String? = null

    var prenticeName: String? = null
    var createTime: Long = 0
    var currentGrade = 0
    var prenticeMoney: Long = 0
    var status = 0
}
