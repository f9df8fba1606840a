/*
 * Extends BaseVm with five private fields and no public accessors, so code outside the class
 * cannot read them directly.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmCarousel : BaseVm() {

    private var friendNum = 0
    private var photoUrl: String? = null
    private var id: String? = null
    private var nickName: String? = null
    private var money: String? = null
}
