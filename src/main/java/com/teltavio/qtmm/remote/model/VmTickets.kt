/*
 * Ticket exchange data: a user rate, an exchange flag and a list of VmTicket entries, each with an
 * id and ticket, gold and rate numbers.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmTickets : BaseVm() {

    private var userRate: Long = 0

    private var ticketList: List<VmTicket>? = null

    private var isExchange: Boolean = false



    class VmTicket : BaseVm() {

        private var ticketId: String? = null

        private var ticketNum: Int = 0

        private var goldNum: Int = 0

        private var rateNum: Int = 0

    }
}
