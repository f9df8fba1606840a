/*
 * Flags for Android pass, mandatory application and OA channel, plus a permission delay and a
 * nested pass/failed pair. Setters are private or absent, so outside code cannot assign these
 * fields.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmMj : BaseVm() {


    var isAndroidPass: Boolean = false
        private set

    private var mustApply: Boolean = false

    val isMustApply: Boolean
        get() = mustApply

    private var delayApplyPermission: Int = 0

    private var copyWrite: CopyWrite? = null

    var isOaChannel: Boolean = false
        private set

    inner class CopyWrite : BaseVm() {

        private var pass: Boolean = false

        private var failed: Boolean = false
    }
}
