/*
 * Data holder extending BaseVm that reuses VmAccount.BonusDragonVo as dragonVo, alongside counts,
 * user, time and a float singleIncome.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmBonusPageInfo : BaseVm() {
    var count = 0
    var user: String? = null
    var time: String? = null

    var singleIncome = 0f
    var dragonVo: VmAccount.BonusDragonVo? = null
    var bonusNum = 0
}
