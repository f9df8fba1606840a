/*
 * Master's photo URL and nickname, empty by default, also readable through getPhotoUrl and
 * getNickName.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmMasterInfo : BaseVm() {

    var photoUrl = ""
        private set

    var nickName = ""
        private set

    val getPhotoUrl: String
        get() = photoUrl

    val getNickName: String
        get() = nickName
}
