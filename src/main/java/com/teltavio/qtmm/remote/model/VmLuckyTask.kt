/*
 * One task with id, type, state, title, description, gold, raw extra text, and H5 jump and icon
 * links.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmLuckyTask : BaseVm() {
    private var taskId = 0
    private var type = 0
    private var state = 0
    private var title: String? = null
    private var desc: String? = null
    private var gold = 0
    private var extra: String? = null
    private var h5Jump: String? = null
    private var h5Icon: String? = null

    /**
     * Because this field is transient, it is not serialized with the task and is null after
     * loading until set.
     */
    @Transient
    private var extraModel: Extra? = null

    class Extra : BaseVm() {
        private var time = 0
    }

}
