/*
 * Models a custom event with a name and a timestamp through the EventBase getters; toJson hands
 * the instance to JsonPayload.PayloadBuilder.buildJson, and populate writes both fields into a
 * given JSONObject.
 */
package velroza

import android.text.TextUtils
import org.json.JSONObject
import strings.StringLookup

class CustomEvent(var eventName: String?, var timestamp: Long) : EventBase {

    val version: Long = 1L

    override fun getValues(): List<Number> = ViewInfoHelper.emptyStringList()

    override fun getKey(): String = StringLookup.lookup("", "")

    /**
     * A null or empty eventName falls back to the default name list; any other name yields the
     * three lookup tags.
     */
    override fun getTags(): List<String> =
        if (TextUtils.isEmpty(eventName)) {
            ViewInfoHelper.defaultNameList()
        } else {
            listOf(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
            )
        }

    override fun toJson(): JSONObject = JsonPayload.PayloadBuilder.buildJson(this)

    override fun getValue(): Any = version

    override fun getLabel(): String = StringLookup.lookup("", "")

    override fun getCount(): Int = 7

    override fun populate(json: JSONObject) {
        // With a null eventName, JSONObject.put removes this key instead of storing a value.
        json.put(StringLookup.lookup("", ""), eventName)
        json.put(StringLookup.lookup("", ""), timestamp)
    }
}
