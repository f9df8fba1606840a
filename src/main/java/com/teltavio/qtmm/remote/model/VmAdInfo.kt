/*
 * Describes one ad slot with a channel code, position id, type and position name. Its companion
 * defines shared constants: four channel codes as compile-time Ints, and position-name strings
 * resolved through StringLookup when the companion is initialised. The PN_ values are marked
 * @JvmField so Java reads them as static fields. Because each comes from a function call, they
 * cannot be const like the channel codes.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm
import app.strings.StringLookup

class VmAdInfo : BaseVm() {
    /**
     * The CHANNEL_ codes run from 1 to 4, one per ad source. They are const, so they are inlined
     * at each use and can serve as when-branch labels.
     */
    companion object {
        const val CHANNEL_TT = 1 // 字节

        const val CHANNEL_GDT = 2 // 广点通

        const val CHANNEL_BAIDU = 3 // 百度

        const val CHANNEL_API = 4 // 自己的广告

        /**
         * 开屏
         */
        @JvmField
        val PN_SPLASH = StringLookup.lookup(
            "",
            ""
        )

        /**
         * banner广告
         */
        @JvmField
        val PN_FIXED = StringLookup.lookup(
            "",
            ""
        )

        /**
         * popup广告
         */
        @JvmField
        val PN_POPUP = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 双倍广告
         */
        @JvmField
        val PN_DOUBLE = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 兑换时的广告
         */
        @JvmField
        val PN_EXCHANGE = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 任务页视频广告
         */
        @JvmField
        val PN_VIDEO_TASK = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 福运降临视频广告
         */
        @JvmField
        val PN_VIDEO_LUCKY = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 福运替补广告
         */
        @JvmField
        val PN_VIDEO_LUCKY2 = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 默认视频广告
         */
        @JvmField
        val PN_DEFAULT_VIDEO = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 默认开屏广告
         */
        @JvmField
        val PN_DEFAULT_SPLASH = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 默认图片广告
         */
        @JvmField
        val PN_DEFAULT_IMAGE = StringLookup.lookup(
            "",
            ""
        )

        /**
         * 默认开屏广告 2
         */
        @JvmField
        val PN_DEFAULT_SPLASH2 = StringLookup.lookup(
            "",
            ""
        )
    }

    /**
     * Defaults to 0, which matches none of the CHANNEL_ codes, so an instance with no channel set
     * falls outside all four sources.
     */
    var channel = 0
    var posId: String? = null
    var type  = 0
    var posName: String? = null
}
