/*
 * Holds a list of VmLuckyTask entries and a task configuration that carries a position.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmLuckyTaskList : BaseVm() {
    private var list: List<VmLuckyTask>? = null
    private var taskConf: VmTaskConf? = null

    class VmTaskConf : BaseVm() {
        private var position = 0
    }

}
