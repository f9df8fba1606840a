/*
 * Holds a lucky flag and an amount, both false or zero by default.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmLuckyInfo : BaseVm() {
    private var lucky = false
    private var amount = 0
}
