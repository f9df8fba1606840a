/*
 * A task id paired with its gold value, which is zero by default.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmTask : BaseVm() {
    private var taskId: String? = null
    private var gold: Int = 0
}
