/*
 * Step report: step count, user id, step time, reward, calories and distance; every field except
 * the user id is numeric.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmStepMessage : BaseVm() {

    private var stepCount = 0

    private var userId: String? = null

    private var stepTime = 0

    private var stepReward = 0

    private var calorie = 0

    private var distance = 0

}
