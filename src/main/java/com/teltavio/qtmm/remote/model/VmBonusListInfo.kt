/*
 * Data holder extending BaseVm with a picture, a name and a float money amount.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmBonusListInfo : BaseVm() {
    var picture: String? = null
    var name: String? = null
    var money = 0f
}
