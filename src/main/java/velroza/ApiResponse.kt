/*
 * Builds typed ApiResponse objects: parse reads a message and a nested object from raw JSON and
 * hands that object with the target class to JsonModel.parse, while fromError keeps only a message
 * made from a Throwable.
 */
package velroza

import com.bytedance.bdtracker.k3
import org.json.JSONObject
import strings.StringLookup

class ApiResponse<T : JsonModel> {

    var message: String? = null
    var payload: T? = null

    companion object ApiResponseFactory {
        fun <T : JsonModel> parse(raw: String, clazz: Class<T>): ApiResponse<T> {
            val root = JSONObject(raw)
            val r = ApiResponse<T>()

            val code = root.optInt(StringLookup.lookup("", ""))
            r.message = root.optString(StringLookup.lookup("", ""))

            // optJSONObject yields null rather than throwing when the key is missing, and that
            // null is passed on to JsonModel.parse.
            val data = root.optJSONObject(StringLookup.lookup("", ""))
            r.payload = JsonModel.parse(data, clazz)
            return r
        }

        fun <T : JsonModel> fromError(err: Throwable): ApiResponse<T> {
            val r = ApiResponse<T>()
            // A k3 gets one fixed lookup text; any other Throwable gets its toString, a lookup
            // text, then its message.
            r.message = when (err) {
                is k3 -> StringLookup.lookup("", "")
                else -> "${err}${StringLookup.lookup("", "")}${err.message}"
            }
            return r
        }
    }
}
