/*
 * Describes an application event as a JSON payload carrying its timestamp, name and duration, and
 * adds the current session id. Its fixed key, label, count and tag lists describe the payload, and
 * PayloadBuilder.buildJson turns it into JSON. The status field starts at -1 until a caller sets
 * it, and it selects which tag list is reported.
 */
package velroza

import org.json.JSONObject
import app.session.SessionSampler

class AppEvent(val timestamp: Long, val eventName: String, val duration: Long) : JsonPayload {
    var status: Int
    override fun getCount(): Int = 7

    override fun getKey(): String = StringTable.StringLookup.lookup("", "")

    override fun getLabel(): String = StringTable.StringLookup.lookup("", "")

    override fun getValues(): List<Number> = ViewInfoHelper.emptyStringList()

    /**
     * A status of -1, meaning status was never set, yields five tags; any other status yields six.
     */
    override fun getTags(): List<String> = if (this.status == -1) {
            listOf(
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", "")
            )
        } else {
            listOf(
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", "")
            )
        }

    /**
     * The reported value is the duration, so EventReporter.sendEvent always reports 1 here.
     */
    override fun getValue(): Any = this.duration

    init {
        this.status = -1
    }

    public override fun populate(json: JSONObject) {
        json.put(StringTable.StringLookup.lookup("", ""), this.timestamp)
        json.put(StringTable.StringLookup.lookup("", ""), this.eventName)
        json.put(StringTable.StringLookup.lookup("", ""), SessionSampler.sessionId)
        // The status is written only when the timestamp is exactly 13; for any other timestamp it
        // is left out of the JSON.
        if (this.timestamp == 13L) {
            json.put(StringTable.StringLookup.lookup("", ""), this.status)
        }
    }

    public override fun toJson(): JSONObject {
        return JsonPayload.PayloadBuilder.buildJson(this)
    }
}
