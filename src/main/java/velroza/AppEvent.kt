package velroza

import org.json.JSONObject
import session.SessionSampler

class AppEvent(val timestamp: Long, val eventName: String, val duration: Long) : JsonPayload {
    var status: Int
    override val code: Int
        get() = 7

    override val key: String
        get() = StringTable.StringLookup.lookup("", "")

    override val label: String
        get() = StringTable.StringLookup.lookup("", "")

    override val numbers: List<Number>
        get() = ViewInfoHelper.emptyStringList()

    override val tags: List<String>
        get() = if (this.status == -1) {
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

    override val value: Any
        get() = this.duration

    init {
        this.status = -1
    }

    public override fun populate(json: JSONObject) {
        json.put(StringTable.StringLookup.lookup("", ""), this.timestamp)
        json.put(StringTable.StringLookup.lookup("", ""), this.eventName)
        json.put(StringTable.StringLookup.lookup("", ""), SessionSampler.instance.sessionId)
        if (this.timestamp == 13L) {
            json.put(StringTable.StringLookup.lookup("", ""), this.status)
        }
    }

    public override fun toJson(): JSONObject {
        return JsonPayload.PayloadBuilder.buildJson(this)
    }
}
