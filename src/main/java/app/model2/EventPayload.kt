/*
 * Holds an event name, its JSON params and a config whose type is bounded by EventNames. Equality,
 * hashing and text form cover all three fields, and config stays mutable.
 */
package app.model2

import org.json.JSONObject

data class EventPayload<Config : EventNames>(
    val eventName: String? = null,
    val params: JSONObject? = null,
    var config: Config? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Generic arguments are erased, so payloads with different Config types can still compare
        // equal.
        if (other !is EventPayload<*>) return false

        return eventName == other.eventName
                && params == other.params
                && config == other.config
    }

    override fun hashCode(): Int {
        // A null eventName hashes to 0 through Kotlin's nullable hashCode, so a payload with all
        // fields null hashes to 0.
        var result = eventName.hashCode()
        result = 31 * result + (this.params?.hashCode() ?: 0)
        result = 31 * result + (this.config?.hashCode() ?: 0)
        return result
    }

    /**
     * Null fields print as null through the string templates.
     */
    override fun toString() = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "") +
            "$eventName" +
            ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "") +
            "$params" +
            ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "") +
            "$config" + ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
}
