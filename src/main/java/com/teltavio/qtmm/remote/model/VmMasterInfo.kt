package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmMasterInfo : BaseVm() {

    private var photoUrl = ""

    private var nickName = ""

    val getPhotoUrl: String
        get() = photoUrl

    val getNickName: String
        get() = nickName
}
