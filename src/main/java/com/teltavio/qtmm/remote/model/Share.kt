/*
 * Data holder extending BaseVm with a channel, a share URL and an image URL.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class Share : BaseVm() {
    var channel: String? = null
    var shareUrl: String? = null

    var imgurl: String? = null
}
