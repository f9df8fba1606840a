/*
 * Records one HTTP request as a JSON payload with its duration, the last segment of its path, a
 * sequence flag and, for failed requests, a status code and message.
 * EventReporter.reportHttpResult fills these fields, and PayloadBuilder.buildJson reads them
 * through the overrides.
 */
package velroza

import org.json.JSONObject

class ReportPayload : JsonPayload {
    var sequence: Int = 0
    var message: String? = null
    var durationMs: Long = 0
    var statusCode: Int? = null
    var path: String? = null

    override fun getKey(): String = StringTable.StringLookup.lookup("", "")

    override fun getCount(): Int = 23

    /**
     * The label is the path cut at the first looked-up marker, or empty when no path is set.
     */
    override fun getLabel(): String {
            if (this.path == null) {
                return ""
            }

            var result = this.path
            if (result!!.contains(StringTable.StringLookup.lookup("", ""))) {
                result = result.substring(0, result!!.indexOf(StringTable.StringLookup.lookup("", "")))
            }

            return if (result != null) result else ""
        }

    /**
     * Without a status code, meaning a 200 result, the default name list is used; otherwise three
     * fixed tags are used.
     */
    override fun getTags(): List<String> = if (this.statusCode == null) {
            ViewInfoHelper.defaultNameList()
        } else {
            listOf(
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", "")
            )
        }

    /**
     * These fixed bounds from 0 to 5000 are reported with the duration value.
     */
    override fun getValues(): List<Number> = listOf(0, 500, 1000, 1500, 2000, 2500, 5000)

    override fun getValue(): Any = this.durationMs

    public override fun populate(json: JSONObject) {
        // Error fields are written only when a message exists, and EventReporter sets a message
        // only for results other than 200.
        if (this.message != null) {
            // A fixed code 0x7D3, which is 2003, is written with every error.
            json.put(StringTable.StringLookup.lookup("", ""), 0x7D3)
            json.put(StringTable.StringLookup.lookup("", ""), this.message)
            json.put(StringTable.StringLookup.lookup("", ""), this.statusCode)
        }

        json.put(StringTable.StringLookup.lookup("", ""), this.sequence)
    }

    public override fun toJson(): JSONObject {
        return JsonPayload.PayloadBuilder.buildJson(this)
    }
}
