/*
 * Reports view exposure events to an AppLogClient: reportExposure collects view metadata from
 * ViewInfoHelper, adds the visibility, area and orientation values plus any caller params into one
 * JSONObject, then asks a filter from the payload's config, or from the default scrollConfig,
 * whether to send it. Events that pass go to host.trackEvent; the rest are only logged at debug
 * level.
 */
package velroza

import android.view.View
import com.bytedance.applog.exposure.ViewExposureParam
import com.bytedance.applog.exposure.scroll.ScrollObserveConfig
import app.model2.EventPayload
import org.json.JSONObject
import strings.StringLookup

class ExposureReporter(val host: AppLogClient) {

    val scrollConfig: ScrollObserveConfig = ScrollObserveConfig()

    init {
        // 以默认滚动配置构建曝光数据，结果不保存
        EventPayload<ScrollObserveConfig>(config = scrollConfig)
    }

    /** 曝光播报：上报一次组件曝光事件 */
    fun reportExposure(
        view: View,
        payloadList: EventPayload<ScrollObserveConfig>,
        visibilityPercent: Float,
        areaPercent: Float,
        orientation: Int
    ) {
        // A payload without an event name uses a lookup default name.
        val eventName = payloadList.eventName ?: StringLookup.lookup("", "")

        val meta = ViewInfoHelper.buildViewInfo(view, true)!!

        val params = JSONObject()
        try {
            params.put(StringLookup.lookup("", ""), meta.pageKey)
            params.put(StringLookup.lookup("", ""), meta.pageTitle)
            params.put(StringLookup.lookup("", ""), meta.elementPath)
            params.put(StringLookup.lookup("", ""), meta.elementWidth)
            params.put(StringLookup.lookup("", ""), meta.elementHeight)
            params.put(StringLookup.lookup("", ""), meta.elementId)
            params.put(StringLookup.lookup("", ""), meta.elementType)
            params.put(StringLookup.lookup("", ""), visibilityPercent)
            params.put(StringLookup.lookup("", ""), areaPercent)
            params.put(StringLookup.lookup("", ""), orientation)

            payloadList.params?.let { src ->
                ViewInfoHelper.copyJsonInto(src, params)
            }
        } catch (e: Exception) {
            host.logger.logAtLevelThrowable(7, StringLookup.lookup("", ""), e)
        }

        // The payload's own config wins; the default scrollConfig is used only when that config is
        // null.
        val effective = payloadList.config?.UxhSlYxRhr() ?: scrollConfig.UxhSlYxRhr()

        if (effective(ViewExposureParam(params))) {
            host.trackEvent(eventName, params, 0)
        } else {
            host.logger.debug(
                StringLookup.lookup("", "") + eventName + StringLookup.lookup("", "") + params
            )
        }
    }
}
