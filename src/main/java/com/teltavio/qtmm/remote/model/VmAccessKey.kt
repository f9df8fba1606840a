/*
 * Data holder extending BaseVm with an access key string and an isRegistered flag that defaults to
 * false.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmAccessKey : BaseVm() {
    var accessKey: String? = null

    var isRegistered: Boolean  = false

}
