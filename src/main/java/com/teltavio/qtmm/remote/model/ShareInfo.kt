/*
 * Data holder extending BaseVm for a user's sharing details: user id, nickname, head image, QR
 * code, H5 link and background image, all nullable strings.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm
import app.strings.StringLookup

class ShareInfo : BaseVm() {
    var bgimage: String? = null
    var nickName: String? = null
    var shareH5: String? = null
    var shareQrCode: String? = null
    var userHeadImg: String? = null
    var userId: String? = null

    /**
     * Joins the six fields in a fixed order, userId first and bgimage last, between labels fetched
     * from StringLookup. A null field prints as "null" because string concatenation accepts
     * nullable values.
     */
    override fun toString(): String {
        return StringLookup.lookup("", "") + userId +
                StringLookup.lookup("", "") + nickName +
                StringLookup.lookup("", "") + userHeadImg +
                StringLookup.lookup("", "") + shareQrCode +
                StringLookup.lookup("", "") + shareH5 +
                StringLookup.lookup("", "") + bgimage +
                StringLookup.lookup("", "")
    }
}
