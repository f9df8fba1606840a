/*
 * Data holder extending BaseVm that carries a nullable mutable list of Share items.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class InviteMode : BaseVm() {
    var invite: MutableList<Share>? = null
}
