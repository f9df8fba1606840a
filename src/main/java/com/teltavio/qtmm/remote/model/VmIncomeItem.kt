/*
 * One income entry with its total, prentice and disciple money, friend video and bound amounts,
 * and creation time.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmIncomeItem:BaseVm() {
    private var  total:Int=0
    private var  prenticeMoney:Int=0
    private var  discipleMoney:Int=0
    private var  friendVideo:Int=0
    private var  friendBound:Int=0
    private var   createTime:Long=0
}
