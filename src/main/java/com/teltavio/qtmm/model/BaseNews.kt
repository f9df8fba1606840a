/*
 * Gives News implementations shared defaults: zero counts and durations, no channel name, a no-op
 * exposure, and a click flag that either click overload sets and hasClick() reads back. The click
 * flag, exposure flag and last comment time are @Transient, so the Gson output of toString()
 * leaves them out. Subclasses turn a publication timestamp into an age label through getPubTime.
 */
package com.teltavio.qtmm.model

import androidx.compose.runtime.internal.StabilityInferred
import com.android.base.helper.GsonHelper
import com.android.base.proguard.Keep
import app.strings.StringLookup

@StabilityInferred(parameters = 0)
abstract class BaseNews : News, Keep {

    /**
     * Held only in memory and accessed only through setLastCommentTime and lastCommentTime.
     */
    @Transient
    private var lastCommentTime: Long = 0

    @Transient
    protected var isExposure: Boolean = false

    @Transient
    protected var hasClick: Boolean = false

    override fun typeName(): String? = null

    override fun exposure(newsId: String?) { }

    override fun click(newsId: String?, action: String?) {
        hasClick = true
    }

    /**
     * Overload that carries list position and gallery details; this base version ignores them and
     * only records the click.
     */
    open fun click(
        newsId: String?, action: String?,
        position: Int, isGallery: Boolean,
        selectPosition: Int) {
        hasClick = true
    }

    override fun viewTimes(): Int = 0

    override fun networkShowType(): Int = 0

    override fun duration(): Int = 0

    override fun isPureNews(): Boolean = false

    override fun isTopicPk(): Boolean = false

    override fun hasClick(): Boolean = hasClick

    override fun lastCommentTime(): Long = lastCommentTime

    override fun setLastCommentTime(lastCnTime: Long) {
        lastCommentTime = lastCnTime
    }

    override fun toString(): String = GsonHelper.gson().toJson(this)

    private fun getRequestId(): String =
        if (this is VmNews.NewsKH) this.requestId ?: ""
        else ""

    /**
     * Builds an age label from a millisecond timestamp: delta is the elapsed seconds and day is
     * the count of whole days.
     */
    protected fun getPubTime(pubTime: Long): String {
        // A slightly future pubTime gives a small negative delta, which truncates to day 0.
        val delta = ((System.currentTimeMillis() - pubTime) / 1000).toFloat() //秒
        val day = (delta / (60 * 60 * 24)).toInt()
        if (day == 0) {
            return StringLookup.lookup("", "")
        }

        // Hours left over after whole days, e.g. 30 hours old gives day 1 and hour 6.
        val hour = (delta - day * 60 * 60 * 24).toInt() / (60 * 60)
        if (hour <= 1) {
            // Minutes left after whole days and hours; a zero result is shown as 1, e.g. exactly
            // 25 hours old gives day 1, hour 1, minute 0, so 1.
            val minute = ((delta - day * 60 * 60 * 24 - hour * 60 * 60) / 60f).toInt()
            return "${if (minute != 0) minute else 1}${StringLookup.lookup("", "")}"
        }
        // Example: 30 hours old returns 6 followed by the unit label.
        return "$hour${StringLookup.lookup("", "")}"
    }



    companion object {
        @JvmField
        val ZERO: String = StringLookup.lookup("", "")
    }

}
