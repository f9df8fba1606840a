/*
 * Holds the app's remote configuration: company, review data, ad switches, ad ids and timeouts,
 * splash timing, and customer-service and description texts. Callers obtain it from the companion
 * get() or one of its aliases. get() reads it from Pref, or builds a default, and repairs the ad
 * ids and timeouts before returning it. A newly fetched instance is handed to the inherited
 * remember() only when refresh() is called. Most state is private behind get-prefixed read-only
 * properties, while the @JvmField fields can be assigned directly from Java.
 */
package com.teltavio.qtmm.remote.model

import app.strings.StringLookup
import com.alibaba.fastjson.JSONObject
import com.android.base.helper.Pref
import com.teltavio.qtmm.model.BaseVmAndRemember

class VmConf : BaseVmAndRemember() {

    /**
     * 公司主体
     */
    val getCompany: String?
        get() = company
    var company: String? = null
        private set

    /**
     * 审核数据
     */
    val getShenHe: JSONObject?
        get() = shenHe
    private var shenHe: JSONObject? = null

    val getIsShowAd: Int
        get() = isShowAd
    private var isShowAd: Int = 1

    private var ttDrawAdClickChance: Boolean = false

    private var isTick: Boolean = false

    private var isShow: Boolean = false

    @JvmField
    var realNameHint = false

    private var remote = false

    private var splashHotAddCount: Boolean = false

    val isSplashHotAddCount: Boolean
        get() = splashHotAddCount

    //开屏广告展示最大时间
    var splashAdTimeOut = 2200L

    val getSplashAdTimeOut: Long
        get() = splashAdTimeOut

    private var newUser = true

    //好友说明
    private var friendDescription = StringLookup.lookup("", "")

    val getQqAndroidKey: String?
        get() = qqAndroidKey
    private var qqAndroidKey: String? = null

    //邀请页面说明
    private var invitePageDescription = StringLookup.lookup("", "")

    //实名认证说明
    private var realNameAuthentication = StringLookup.lookup("", "")

    @JvmField
    var scanVideoLimit = 2

    @JvmField
    var qq = StringLookup.lookup("", "")

    private var kfUrl = ""

    private var earnPageRule = ""

    private var kefuMainId = StringLookup.lookup("", "")

    //客服群id
    @JvmField
    var kefuGroupId = StringLookup.lookup("", "")

    @JvmField
    var limitAdExposureMsg = StringLookup.lookup("", "")

    @JvmField
    var androidAdIds: VmAdId

    @JvmField
    var lockCity: List<String>

    @JvmField
    var adTimeout = 10

    @JvmField
    var adV6Timeout = 3

    /**
     * Kotlin runs this block after the initialisers above it, so adTimeout and adV6Timeout are set
     * again to the same 10 and 3. androidAdIds and lockCity have no initialiser and must be
     * assigned here.
     */
    init {
        androidAdIds = VmAdId().apply {
            ttAppId = StringLookup.lookup("", "")
            gdtAppId = StringLookup.lookup("", "")
            ksAppId = StringLookup.lookup("", "")
        }
        lockCity = arrayListOf()
        adTimeout = 10
        adV6Timeout = 3
    }

    @JvmField
    var hotTime = 150

    private var multiAdDistance = 0

    /** The launches to count before the start shows its splash ad. */
    @JvmField
    var minLaunchCount = 0

    /** Keeps this freshly fetched config as the current one. */
    fun refresh() {
        remember()
    }

    companion object {
        /**
         * getInstance, instance, current and load all delegate to get(), so every entry point
         * applies the same repairs.
         */
        @JvmStatic
        fun getInstance(): VmConf = get()

        @JvmStatic
        fun instance(): VmConf = get()

        @JvmStatic
        fun current(): VmConf = get()

        @JvmStatic
        fun load(): VmConf = get()

        /**
         * The result is never null: when Pref.get yields null, a default VmConf is built, and its
         * ad ids come from the init block.
         */
        @JvmStatic
        fun get(): VmConf {
            val conf = Pref.get(VmConf::class.java) ?: VmConf()
            // fall back to the default ad ids and timeouts when the stored ones are unusable
            if (conf.androidAdIds.hasMissingAppId()) {
                conf.androidAdIds.ttAppId = StringLookup.lookup("", "")
                conf.androidAdIds.gdtAppId = StringLookup.lookup("", "")
                conf.androidAdIds.ksAppId = StringLookup.lookup("", "")
            }
            // Only negative values are replaced, so a stored adTimeout of -1 becomes 10 while 0
            // stays 0; adV6Timeout follows the same rule with 3.
            if (conf.adTimeout < 0) {
                conf.adTimeout = 10
            }
            if (conf.adV6Timeout < 0) {
                conf.adV6Timeout = 3
            }
            return conf
        }
    }
}
