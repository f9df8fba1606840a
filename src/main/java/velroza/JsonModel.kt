package velroza

import org.json.JSONObject

abstract class JsonModel {
    companion object Factory {
        /**
         * The model class needs a public no-argument constructor, otherwise reflection throws; a
         * null JSON gives null without creating anything.
         */
        fun <T : JsonModel> parse(json: JSONObject?, modelClass: Class<T>): T? {
            return if (json != null) {
                val instance = modelClass.getConstructor().newInstance()
                instance.fromJsonObject(json)
                instance
            } else {
                null
            }
        }
    }

    /**
     * Builds a new map from a fresh toJsonObject call, so later changes to the map do not reach
     * the model.
     */
    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        val json = toJsonObject()
        for (key in json.keys()) {
            // Every value is read as a string, so nested objects and numbers come out in their
            // string form.
            map[key] = json.optString(key, null)
        }
        return map
    }

    abstract fun fromJsonObject(json: JSONObject)
    abstract fun toJsonObject(): JSONObject
    override fun toString(): String {
        return toJsonObject().toString()
    }
}
