package velroza

import org.json.JSONObject

/**
 * What the event log records of a view: its page, its path in the hierarchy, id, type, size and texts.
 */
class ViewInfo(
    @JvmField val pageKey: String?,
    @JvmField val pageTitle: String?,
    @JvmField val elementPath: String?,
    @JvmField val elementId: String?,
    @JvmField val elementType: String?,
    @JvmField val elementWidth: Int,
    @JvmField val elementHeight: Int,
    @JvmField val centerX: Int,
    @JvmField val centerY: Int,
    @JvmField val texts: List<String>?,
    @JvmField val positions: List<String>?,
) : BaseEvent() {
    override fun getEventName(): String = "click"

    override fun toTypedJson(): JSONObject {
        val json = JSONObject()
        writeCommonFields(json)
        json.put("page_key", pageKey)
        json.put("page_title", pageTitle)
        json.put("element_path", elementPath)
        json.put("element_id", elementId)
        json.put("element_type", elementType)
        json.put("element_width", elementWidth)
        json.put("element_height", elementHeight)
        return json
    }
}
