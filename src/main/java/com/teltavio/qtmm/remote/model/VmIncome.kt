/*
 * Income summary: yearly income, the master account, own contribution, master and today counts,
 * valid friend numbers, a friend list and fixed amounts. The nested CountDay and Today split their
 * totals into prentice and disciple parts.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmIncome : BaseVm() {
    private var yearIncome: Long = 0
    private var master: VmAccount? = null
    //总贡献
    private var myContribute: Long = 0
    private var masterCount: CountDay? = null
    private var today: Today? = null
    private var validFriendNum: Int = 0
    private var friendList: List<VmApprenticeIndex>? = null
    private var masterValidPrentice: Int = 0
    private var fixedAmount: List<Int>? = null


    class CountDay : BaseVm() {
        private var total: Int = 0
        private var prenticeCount: Int = 0
        private var discipleCount: Int = 0
    }

    class Today : BaseVm() {
        private var discipleMoney : Int = 0
        private var prenticeMoney : Int = 0
        private var total : Int = 0
    }

    /**
     * Friend links a masterId to a prenticeId and records the current grade, yesterday's gold, a
     * status and create/update times.
     */
    class Friend : BaseVm() {
        private var masterId: Int = 0
        private var yesterdayGold: Int = 0
        private var prenticeId: Int = 0
        private var currentGrade: Int = 0
        private var createTime: Long = 0
        private var updateTime: Long = 0
        private var status: Int = 0
    }
}
