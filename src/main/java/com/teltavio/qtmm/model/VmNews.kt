/*
 * Models a news feed response whose result list holds NewsKH items, each mapping raw server fields
 * onto the News contract. NewsKH derives its content type, image layout, source code and link from
 * isVideo, gallery, thumbMode, priority and items. Priority also serves as a provider code: some
 * values map to fixed News SRC codes, other values from 14 to 99 count as third-party and pass
 * through unchanged, and the rest count as KH. ThumbUrl holds thumbnails, and Side entries in
 * items mark a topic PK.
 */
package com.teltavio.qtmm.model

import androidx.compose.runtime.internal.StabilityInferred
import app.strings.StringLookup
import app.util2.CollectionUtils
import util.TextChecks

@StabilityInferred(parameters = 0)
class VmNews : BaseVm() {

    private var result: List<NewsKH>? = null

    @StabilityInferred(parameters = 0)
    class NewsKH : BaseNews() {

        var id: String? = null

        var requestId: String? = null

        /**
         * Provider code read by source(), isThirdNews, isGMNews and isYoukuVideo.
         */
        var priority: Int = 0

        var title: String? = null

        /**
         * Seconds as text; duration() converts it to milliseconds.
         */
        var duration: String? = null

        @JvmField
        var uperName: String? = null

        var uperAvatar: String? = null

        var thumbImage: String? = null // 视频缩略图

        var typeName: String? = null

        var url: String? = null

        var hasUpvoted: Boolean = false

        var hasSelected: Boolean = false

        var upvoteNum: Int = 0

        var tags: String? = null

        var imgSize: Int = 0

        var commentNum1: Int = 0

        var pubTime: Long = 0

        var reportUrl: String? = null

        /**
         * Stays at -1.0 when the JSON carries no scale.
         */
        var wHScale: Double = -1.0

        var thumbArr: List<ThumbUrl>? = null

        var thumbMode: Int = 0

        var playMode: Int = 0

        var gallery: Boolean = false

        /**
         * Only the value 1 means video; contentType, isThirdVideo and url all compare against 1,
         * so any other value counts as not video.
         */
        private var isVideo: Int = 0

        var views: Int = 0

        var viewTimes: Int = 0

        var items: List<Side>? = null

        var flag: String? = null // 类型

        var typeId: String? = null

        var lockDesc: String? = null

        var lockPic: String? = null

        var exposureTime: Long = 0

        /**
         * Video wins over gallery: isVideo 1 with gallery true gives CONTENT_VIDEO.
         */
        override fun contentType(): Int {
            if (1 == isVideo) {
                return News.CONTENT_VIDEO
            } else if (gallery) {
                return News.CONTENT_IMG
            }
            return News.CONTENT_DEFAULT
        }

        @Transient
        var avatars: List<Int> = ArrayList()

        var isCached: Boolean = false

        val isGMNews: Boolean
            get() = priority == SOURCE_GM

        val isYoukuVideo: Boolean
            get() = SOURCE_YOUKU_VIDEO == priority

        override fun duration(): Int {
            return try {
                // "95" gives 95000; a null or non-numeric duration throws, and the catch turns
                // that into 0.
                Integer.parseInt(duration!!) * 1000
            } catch (e: Exception) {
                0
            }

        }

        /**
         * A video played by a third party: isVideo 1 together with playMode 2.
         */
        val isThirdVideo: Boolean
            get() = 1 == isVideo && playMode == 2

        override fun getCommentNum(): Int {
            return commentNum1
        }

        override fun isTopicPk(): Boolean {
            // Any item with a non-empty items list counts as a topic PK.
            return CollectionUtils.isListNotEmpty(items)
        }

        override fun isPureNews(): Boolean {
            // Pure news when tags equals one fixed looked-up value.
            return TextChecks.equals(tags, StringLookup.lookup("", ""))
        }

        override fun pubTime(): String {
            return getPubTime(pubTime)
        }

        override fun author(): String? {
            return uperName
        }

        override fun desc(): String? {
            return null
        }

        override fun click(newsId: String?, channelName: String?, position: Int, isGallery: Boolean, selectPosition: Int) {
            super.click(newsId, channelName, position, isGallery, selectPosition)
        }

        val isThirdNews: Boolean
            get() {
                val api = priority
                // True for priority 14 through 99, e.g. SOURCE_GM 12 and SOURCE_DF 13 fall outside
                // and 20 falls inside.
                return api > VmNews.NewsKH.SOURCE_DF && api <= 99
            }

        fun setVideo(video: Int) {
            isVideo = video
        }

        fun isVideo(): Int {
            return isVideo
        }

        override fun url(): String? {
            // Video and topic PK items keep the server url unchanged.
            return if (1 == isVideo || isTopicPk()) {
                url
            } else {
                if (isThirdNews) {
                    // Third-party items append the id, wrapped in two looked-up fragments, to the
                    // server url.
                    url + StringLookup.lookup("", "") + id + StringLookup.lookup("", "")

                } else if (gallery) {
                    // Gallery items and plain articles build the link from a format template,
                    // passing id first and then two looked-up values.
                    String.format(API_NEWS_URL_GALLERY, id,
                            StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                } else {
                    String.format(API_NEWS_URL, id,
                            StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                }
            }
        }

        override fun source(): Int {
            // The mapped sources are checked first, so 14, 15, 20 and 21 get fixed codes even
            // though isThirdNews is true for them; for example 30 returns 30, and 5 returns
            // SRC_KH.
            when (priority) {
                VmNews.NewsKH.SOURCE_GM -> return News.SRC_GMW
                VmNews.NewsKH.SOURCE_DF -> return News.SRC_DF
                VmNews.NewsKH.SOURCE_TT_VIDEO -> return News.SRC_TT
                VmNews.NewsKH.SOURCE_HT_VIDEO -> return News.SRC_HT
                VmNews.NewsKH.SOURCE_ZQ -> return News.SRC_ZQ
                VmNews.NewsKH.SOURCE_BQ -> return News.SRC_BQ
                else -> return if (isThirdNews)
                    this.priority
                else
                    News.SRC_KH
            }
        }

        override fun showType(): Int {
            // Gallery overrides thumbMode; otherwise 0 means no image, 2 large, 3 multiple, and
            // any other value a single image.
            if (gallery) {
                return News.IMG_GALLERY
            }
            when (thumbMode) {
                0 -> return News.IMG_NO // 没图
                2 -> return News.IMG_LAR // 大图
                3 -> return News.IMG_MUL // 多图
                else -> return News.IMG
            }
        }

        override fun typeName(): String? {
            return typeName
        }

        override fun title(): String? {
            return title
        }

        override fun id(): String? {
            return id
        }

        /**
         * Returns a new list with one url per thumbnail and keeps null urls; a null input gives an
         * empty list.
         */
        private fun imgUrls(list: List<ThumbUrl>?): List<String?> {
            val urls = ArrayList<String?>()
            if (list == null) {
                return urls
            }
            for (thumbUrl in list) {
                urls.add(thumbUrl.url2)
            }
            return urls
        }

        override fun imgUrls(): List<String?> {
            return imgUrls(thumbArr)
        }

        override fun playMode(): Int {
            return playMode
        }

        /**
         * Reads views, not the viewTimes field.
         */
        override fun viewTimes(): Int {
            return views
        }

        /**
         * Entries of items; a non-empty list of them makes isTopicPk true.
         */
        @StabilityInferred(parameters = 0)
        class Side : BaseVm() {
            private var name: String? = null

            private var id: Long = 0

            private var num: Int = 0

            private var selected: Boolean = false

        }

        /**
         * SOURCE values are priority codes and are separate from the News SRC codes that source()
         * returns.
         */
        companion object {

            /** 头条  */
            const val SOURCE_TT_VIDEO = 20
            /** 黑头条  */
            const val SOURCE_HT_VIDEO = 21

            /** 大风  */
            const val SOURCE_DF = 13

            /** 广明  */
            const val SOURCE_GM = 12

            /** 中青  */
            const val SOURCE_ZQ = 14

            /** 奔腾  */
            const val SOURCE_BQ = 15

            /** 优酷  */
            const val SOURCE_YOUKU_VIDEO = 26


            /** 文章  */
            const val TYPE_ARTICLE = 0
            /** 视频  */
            const val TYPE_VIDEO = 1

            /**
             * Format templates used by url().
             */
            private val API_NEWS_URL = StringLookup.lookup("", "")

            private val API_NEWS_URL_GALLERY = StringLookup.lookup("", "")

        }
    }

    /**
     * Thumbnail record whose private url is exposed read-only as url2.
     */
    @StabilityInferred(parameters = 0)
    class ThumbUrl : BaseVm() {

        private var url: String? = null

        val url2: String?
            get() = url
    }

}
