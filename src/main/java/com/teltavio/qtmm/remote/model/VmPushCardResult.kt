/*
 * Outcome of pushing a card: a success flag and a message, exposed read-only through isSuccess and
 * getMessage.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmPushCardResult : BaseVm() {
    private var success: Boolean = false

    private var message: String? = null

    val isSuccess: Boolean
        get() = success

    val getMessage: String?
        get() = message

}
