/*
 * Data holder extending BaseVm with icon, content and desc text, a url, and a needLogin flag.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class HomeAct : BaseVm() {
    var needLogin = false
    var icon: String? = null
    var content: String? = null
    var desc: String? = null
    var url: String? = null
}
