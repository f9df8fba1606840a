/*
 * Invite-page data: disciple, user and prentice rates, valid disciple and prentice counts, a
 * friend count and the user's master.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmInvitePage : BaseVm() {

   private var discipleRate: Long = 0

    private var validDiscipleNum: Int = 0

    private var userRate: Long = 0

    private var friendCount: Int = 0

    private var prenticeRate: Long = 0

    private var validPrenticeNum: Int = 0

    private var myMaster: Master? = null

    /**
     * Master is an inner class, so each instance is tied to an enclosing VmInvitePage.
     */
    inner class Master : BaseVm() {

        private var yesterdayGold: Int = 0

        private var masterName: String? = null

        private var masterImg: String? = null

        private var currentGrade: Int = 0
    }
}
