/*
 * Holds walking-step data: a message, a ladder of tiers with amount and step thresholds, and
 * bubbles with amount and state, plus a current ladder index and step count.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmWalkStep: BaseVm() {

    var stepMessage : VmStepMessage ?= null
    var stepLadder : List<VmStepLadder> ?= null
    var bubbleList : List<VmBubble> ?= null

    var ladderIndex = 0
    var stepCount = 0

    class VmStepLadder: BaseVm() {
        var id : Int = 0
        var amount : Int = 0
        var step : Int = 0
    }

    class VmBubble : BaseVm() {
        var amount : Int = 0
        var state : Int = 0
    }
}
