/*
 * Wraps a Throwable as a JSON payload: the tags depend on whether its message is empty, and
 * populate stores the message and the complete printed stack trace under two lookup keys, with
 * toJson delegating to JsonPayload.PayloadBuilder.buildJson.
 */
package velroza

import android.text.TextUtils
import org.json.JSONObject
import strings.StringLookup
import java.io.PrintWriter
import java.io.StringWriter

class ExceptionEvent(val throwable: Throwable) : JsonPayload {

    override fun getTags(): List<String> =
        if (TextUtils.isEmpty(throwable.message)) {
            ViewInfoHelper.defaultNameList()
        } else {
            listOf(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
            )
        }

    override fun toJson(): JSONObject = JsonPayload.PayloadBuilder.buildJson(this)

    override fun getValues(): List<Number> = ViewInfoHelper.emptyStringList()

    override fun getKey(): String = StringLookup.lookup("", "")

    override fun getValue(): Any = 1

    override fun getLabel(): String = StringLookup.lookup("", "")

    override fun getCount(): Int = 7

    override fun populate(json: JSONObject) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // The trace is printed into the StringWriter, so sw.toString() below holds it in full,
        // including any causes.
        throwable.printStackTrace(pw)

        val e2 = StringLookup.lookup("", "")
        // When the message is null, a lookup default is written instead, so the key is never left
        // out.
        json.put(e2, throwable.message ?: StringLookup.lookup("", ""))

        val stack = sw.toString()
        val stk = StringLookup.lookup("", "")
        json.put(stk, stack)
    }
}
