/*
 * Declares private per-instance counters for reading, video and reward progress; they start at
 * zero or false.
 */
package com.teltavio.qtmm.model

class VmReadNews : BaseVm() {
    //已阅读的秒数
    private var readTime: Int = 0

    //观看视频的秒数
    private var videoTime: Int = 0

    //观看小视频的秒数
    private var smallVideoTime: Int = 0

    //以玩到金币
    private var amount: Int = 0

    //可道最多的金额
    private var totalTimes: Int = 0

    private var totalTimesGot: Int = 0

    //还剩多少倍
    private var totalTimesLeft: Int = 0

    //可用的包已经耗尽
    private var availExhausted = false

    //倒计时 计时
    private var timeCountDown: Long = 0L

    companion object {
        //是否已经自动显示提示信息
        @Transient
        private var hasShowTip = false
    }

}
