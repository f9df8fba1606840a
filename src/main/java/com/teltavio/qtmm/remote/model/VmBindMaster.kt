/*
 * Payload returned by FriendBindRepository.getBoundFriend: an Int amount and a success flag that
 * defaults to false.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmBindMaster : BaseVm() {
    var amount = 0
    var success = false
}
