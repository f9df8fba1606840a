package velroza

import org.json.JSONObject

/**
 * Flattens an event's nested extra object into the string form that the event log stores.
 */
object ExtraInfoProvider {
    @JvmStatic
    fun extraInfo(extra: JSONObject?): String? =
        if (extra == null || extra.length() == 0) null else extra.toString()
}
