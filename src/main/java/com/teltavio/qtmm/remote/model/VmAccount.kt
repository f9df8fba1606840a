/*
 * Data holder extending BaseVm for account figures: several Long amounts defaulting to 0, photo
 * URL, nickname, user id and an optional nested BonusDragonVo.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmAccount : BaseVm() {
    var goldAmount: Long = 0
    var todayAmount: Long = 0

    var dec: Long = 0
    var photoUrl: String? = null
    var nickName: String? = null
    var amount3: Long = 0
    var bonusDragonVo: BonusDragonVo? = null
    var hashRate: Long = 0
    var userId: String? = null

    /**
     * Nested holder with a single float schedule. VmBonusPageInfo reuses it as its dragonVo field.
     */
    class BonusDragonVo : BaseVm() {
        var schedule = 0f
    }
}
