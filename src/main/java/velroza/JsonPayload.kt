/*
 * Defines an entry with a key, a label and a value that can be written to JSON, with populate as
 * an optional hook for extra fields. PayloadBuilder.buildJson writes the three in that order, each
 * under a looked-up field name, and then calls populate.
 */
package velroza

import org.json.JSONException
import org.json.JSONObject

interface JsonPayload : DataSource2 {
    
    fun getKey(): String
    
    fun getLabel(): String
    
    fun getValue(): Any?
    
    @Throws(JSONException::class)
    fun populate(json: JSONObject) {
    }
    
    fun toJson(): JSONObject = PayloadBuilder.buildJson(this)
    
    object PayloadBuilder {
        
        // Each step is guarded on its own. If putting the key or the label throws, the error is
        // logged and the partly filled object is returned at once, so the later fields are
        // skipped. A failure in the value or populate step is only logged.
        fun buildJson(payload: JsonPayload): JSONObject {
            val json = JSONObject()
            try {
                json.put(
                    StringTable.StringLookup.lookup("", ""),
                    payload.getKey()
                )
            } catch (throwable: Throwable) {
                Log2.LoggerFactory.getInstance().error(StringTable.StringLookup.lookup("", ""), throwable)
                return json
            }
            try {
                json.put(
                    StringTable.StringLookup.lookup("", ""),
                    payload.getLabel()
                )
            } catch (throwable: Throwable) {
                Log2.LoggerFactory.getInstance().error(StringTable.StringLookup.lookup("", ""), throwable)
                return json
            }
            try {
                json.put(
                    StringTable.StringLookup.lookup("", ""),
                    payload.getValue()
                )
                // Runs after the standard fields, so populate can add to them or overwrite them.
                payload.populate(json)
            } catch (throwable: Throwable) {
                Log2.LoggerFactory.getInstance().error(StringTable.StringLookup.lookup("", ""), throwable)
            }
            return json
        }
    }
}
