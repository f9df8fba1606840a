/*
 * Scratch-card index data: card count, ad array, amount, countdown, used count and a feed of
 * VmLucky cards.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmLuckyIndex : BaseVm() {
    private var scrapingCardNum = 0
    private var adArr: List<Int>? = null
    private var amount = 0
    private var countDown: Long = 0
    private var used = 0
    private var feed: List<VmLucky>? = null

    /**
     * Type codes for normal (0), lock (1) and task (2) cards.
     */
    companion object {
        const val TYPE_NORMAL_CARD = 0
        const val TYPE_LOCK_CARD = 1
        const val TYPE_TASK_CARD = 2
    }

    class VmLucky : BaseVm() {
        private var index = 0
        private var num = 0
        private var isUnlock = 0
        private var type = 0
        private var url: String? = null
        private var limitNum = 0

        @Transient
        private var isClickVideoBtn = false
    }
}
