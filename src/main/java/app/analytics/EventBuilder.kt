/*
 * Collects properties for one analytics event in a JSONObject and sends them through the Sensors
 * Data SDK. Instances come only from create; callers chain put, putString and putLong, then call
 * sendNow or sendAsync. Sending first appends the default user, battery and app-state properties,
 * which replace any caller value stored under the same key. sendAsync runs sendNow(false) on
 * TaskRunner, so the JSONObject is read and written on that worker after the caller returns, and
 * sending twice re-adds the defaults with fresh values.
 */
package app.analytics

import com.android.base.application.BaseApp
import com.android.base.broadcast.BatteryReceiver
import com.android.base.helper.Pref
import com.android.base.helper.TaskRunner
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.teltavio.qtmm.application.App
import manager.StateManager
import org.json.JSONException
import org.json.JSONObject

class EventBuilder private constructor(private val eventName: String) {

    /**
     * JSONObject.put replaces any earlier value for the same key, so the last put wins.
     */
    private val properties = JSONObject()

    // 这个是做了个链式调用
    fun put(key: String, value: Any?): EventBuilder {
        try {
            // With org.json, a null value removes the key instead of storing it, and a NaN or
            // infinite Double throws JSONException, which is printed and swallowed so the chain
            // still returns this.
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun putString(key: String, value: String): EventBuilder {
        try {
            // Uses the same JSONObject.put as put and differs only in requiring a non-null String.
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun putLong(key: String, value: Long): EventBuilder {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    private fun addDefaultProperties(): EventBuilder {
        // All defaults share one try, so an exception skips every later default and keeps the ones
        // already written; for example, a NaN primaryValue fails the equality test, takes the
        // isRestrict branch, and then throws at its own put, so secondaryValue, the state and the
        // Pref value are never added.
        try {
            properties.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), App.userId())
            properties.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), App.configRemb().userInfo())
            properties.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), App.configRemb().userState())
            properties.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), BatteryReceiver.batteryLevel)
            properties.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), BatteryReceiver.batteryStatus)
            properties.put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                if (App.isAnonymous()) 1 else 0
            )
            // 两个值都为 0 时记为 2
            if (App.configRemb().secondaryValue() == 0.0 && App.configRemb().primaryValue() == 0.0) {
                properties.put(
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    2
                )
            } else {
                // For example, primaryValue 0.0 with secondaryValue 3.5 lands here and records 1
                // or 0 from isRestrict.
                properties.put(
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    if (App.isRestrict()) 1 else 0
                )
            }
            properties.put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                App.configRemb().primaryValue()
            )
            properties.put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                App.configRemb().secondaryValue()
            )
            properties.put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                StateManager.getInstance().currentState()
            )
            properties.put(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                Pref.getString(
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    ""
                )
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun sendNow(flush: Boolean) {
        // Defaults are added just before tracking, so they reflect the state at send time rather
        // than create time.
        addDefaultProperties()
        val sa = SensorsDataAPI.sharedInstance(
            BaseApp.instance()
        )
            ?: return
        sa.track(eventName, properties)
        // sendAsync always passes false, so only direct sendNow(true) callers force an upload.
        if (flush) {
            sa.flush()
        }
    }

    fun sendAsync() {
        TaskRunner.execute { sendNow(false) }
    }

    companion object {

        /**
         * The constructor is private, so this is the only way to start an event.
         */
        fun create(eventName: String): EventBuilder {
            return EventBuilder(eventName)
        }

    }

}
