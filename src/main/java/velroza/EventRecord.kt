/*
 * An event record with type id 7 whose value is its timestamp. Its names, numbers and extra fields
 * come from the ViewInfoHelper defaults, and toJson goes through JsonPayload.PayloadBuilder, so
 * output matches other payloads.
 */
package velroza

import org.json.JSONObject

class EventRecord(val timestamp: Long) : EventBase {
    
    override fun getNames(): MutableList<String> {
        return ViewInfoHelper.defaultNameList()
    }
    
    override fun populate(json: JSONObject) {
        ViewInfoHelper.fillDefaults(this, json)
    }
    
    override fun getLabel(): String = StringTable.StringLookup.lookup("", "")
    
    override fun getTypeId(): Int = 7
    
    override fun toJson(): JSONObject = JsonPayload.PayloadBuilder.buildJson(this)
    
    override fun getKey(): String = StringTable.StringLookup.lookup("", "")
    
    override fun getNumbers(): MutableList<Number> {
        return ViewInfoHelper.emptyStringList()
    }
    
    /**
     * The timestamp is boxed as a Long, so buildJson writes it as a number, not as a string.
     */
    override fun getValue(): Any {
        return timestamp
    }
    
}
