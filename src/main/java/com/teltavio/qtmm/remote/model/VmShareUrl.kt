/*
 * Holds two share URLs, of which only shareUrl has a public getter, getShareUrl.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmShareUrl : BaseVm() {

    private var shareUrl2: String? = null

    private var shareUrl: String? = null



    val getShareUrl: String?
        get() = shareUrl

}
