/*
 * Builds named analytics events through EventBuilder and passes each to sendAsync, so callers
 * return before the event is tracked. Every method follows the same path: create the builder with
 * an event name from ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr, add caller or app values, then call
 * sendAsync, which also appends the shared default properties. The object keeps no state of its
 * own, and every value is read at call time.
 */
package app.analytics

import com.android.base.helper.Logger2
import com.teltavio.qtmm.application.App

/**
 * 神策数据统计
 */
object Analytics {

    @JvmStatic
    fun trackAppInfo() {
        // Inside run the builder is the receiver, so each put changes the same event and the
        // builders returned by the chain calls are not needed.
        EventBuilder.create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).run {
            val versionName: String = App.configRemb().versionName()
            putString(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                versionName
            )
            putString(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
            )
            put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                App.configRemb().appInfo()
            )
            putString(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
            )
            // appInfo() is called again here instead of reusing the value stored above, so the log
            // shows whatever it returns at this moment.
            Logger2.log(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "") + App.configRemb().appInfo())
            // All puts come before this call, and the tracking itself runs later on TaskRunner.
            sendAsync()
        }
    }

    @JvmStatic
    fun trackEvent(event: String) {
        // event is stored as a property value; the event name is fixed.
        EventBuilder.create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                event
            )
            .sendAsync()
    }

    @JvmStatic
    fun trackEventWithValue(event: String, value: String) {
        EventBuilder.create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event)
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), value)
            .sendAsync()
    }

    /**
     * Five Long fields are written, and content_load and content_start each go in twice under
     * different key calls; if two keys come back equal, the JSONObject keeps only the later value.
     */
    @JvmStatic
    fun trackTimings(
        content_load: Long,
        content_start: Long,
        content_youmeng_start: Long
    ) {
        val timeEventName: String = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
        EventBuilder.create(timeEventName)
            .putLong(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), content_load)
            .putLong(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), content_start)
            .putLong(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), content_youmeng_start)
            .putLong(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), content_load)
            .putLong(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), content_start)
            .sendAsync()
    }

    @JvmStatic
    fun trackScreen(screenName: String) {
        // screenName becomes a property of one fixed event rather than naming its own event.
        EventBuilder
            .create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), screenName)
            .sendAsync()
    }

    @JvmStatic
    fun trackStart() {
        EventBuilder
            .create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .putString(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
            ).sendAsync()
    }

    @JvmStatic
    fun trackPair(key: String, value: String) {
        // key is stored as a value under a fixed property name, not used as a JSON key, and value
        // is stored the same way.
        EventBuilder
            .create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), key)
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), value)
            .sendAsync()
    }

    @JvmStatic
    fun trackWithValue(value: String) {
        EventBuilder
            .create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), value)
            .sendAsync()
    }

    /**
     * key1 and key2 are both stored as values, in the order given.
     */
    @JvmStatic
    fun trackDualField(
        key1: String,
        key2: String
    ) {
        EventBuilder
            .create(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), key1)
            .put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), key2)
            .sendAsync()
    }
}
