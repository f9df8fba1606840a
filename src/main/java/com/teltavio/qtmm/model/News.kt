/*
 * Contract for a news item shown in feeds: identity, text, images, video data, counts, and hooks
 * for exposure, clicks and last comment time. The companion constants are the codes that
 * implementations return: showType uses the IMG values, source uses the SRC values and contentType
 * uses the CONTENT values. Because News extends Serializable, every implementation is
 * Java-serializable.
 */
package com.teltavio.qtmm.model

import java.io.Serializable

/**
 * 新闻
 */
interface News : Serializable {

    fun id(): String?

    fun title(): String?

    fun author(): String?

    fun desc(): String?

    fun url(): String?

    /**
     * 新闻日期
     */
    fun pubTime(): String?

    /**
     * 新闻来源
     */
    fun source(): Int

    /**
     * 新闻的类（频道）
     */
    fun typeName(): String?

    fun contentType(): Int

    /**
     * Both the list and its entries may be null.
     */
    fun imgUrls(): List<String?>?

    fun showType(): Int

    /**
     * 视频的播放方式
     */
    fun playMode(): Int

    /**
     * 视频时长
     */
    fun duration(): Int

    /**
     * 新闻评论数
     */
    fun getCommentNum(): Int

    /**
     * 视频播放量
     */
    fun viewTimes(): Int

    /**
     * 网络类型， 4g， WiFi..
     */
    fun networkShowType(): Int

    /**
     * 是否为纯新闻
     */
    fun isPureNews(): Boolean

    /**
     * 是否为话题PK新闻
     */
    fun isTopicPk(): Boolean

    /**
     * 新闻曝光
     */
    fun exposure(channelName: String?)

    /**
     * 新闻点击
     */
    fun click(newsId: String?, channelName: String?)

    /**
     * 是否有点击
     */
    fun hasClick(): Boolean

    /**
     * 设置最后评论时间
     */
    fun setLastCommentTime(time: Long)

    /**
     * 获取最后评论时间
     */
    fun lastCommentTime(): Long

    /**
     * Shared code values; implementations map their own raw fields onto these.
     */
    companion object{

        //无图
        const val IMG_NO = -1
        //单图
        const val IMG = 0
        //多图
        const val IMG_MUL = 1
        //大图
        const val IMG_LAR = 2
        //组图
        const val IMG_GALLERY = 3


        /**
         * Source codes returned by source(); the values have gaps, so callers should match on the
         * constant and not on a range.
         */
        const val SRC_KB = 1
        //UC
        const val SRC_UC = 2
        //头条
        const val SRC_TT = 3
        //KH
        const val SRC_KH = 4
        //大风
        const val SRC_DF = 5
        //黑头条
        const val SRC_HT = 6
        //光明
        const val SRC_GMW = 7
        //奔腾
        const val SRC_BQ = 15
        //中青
        const val SRC_ZQ = 14
        //百度 screen
        const val SRC_BD = 50
        //黑头条
        const val SRC_HTT = 51


        const val NEWS_TOPIC = 4


        /** 主题内容形式默认（大海报样式） */
        const val CONTENT_DEFAULT = 0
        /** 图集内容 */
        const val CONTENT_IMG = 1
        /** 视频内容 */
        const val CONTENT_VIDEO = 2
    }
}
