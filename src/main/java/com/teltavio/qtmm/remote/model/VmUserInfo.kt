/*
 * User profile: anonymity and restriction flags, creation time, photo URL, mobile and nickname.
 * Every field except isAnonymous is @JvmField, so Java reads and writes them as plain fields.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmUserInfo : BaseVm() {
    /**
     * 是否匿名
     */
    private var isAnonymous: Boolean = false

    @JvmField
    var isRestricted: Boolean = false

    @JvmField
    var createTime: Long = 0

    @JvmField
    var photoUrl: String? = null

    @JvmField
    var mobile: String? = null

    @JvmField
    var nickName: String? = null

}
