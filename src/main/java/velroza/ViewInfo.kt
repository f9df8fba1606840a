package velroza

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
)
