/*
 * Builds payloads for app events, HTTP results, errors, named timings and SDK crashes, then hands
 * each to the sink. Every dispatch casts the sink to EventDispatcher3, so a sink of any other type
 * throws ClassCastException. A null sink means nothing is dispatched.
 */
package velroza

import android.os.SystemClock
import android.text.TextUtils
import java.net.URL

object EventReporter {
    @JvmStatic
    fun sendEvent(sink: EventSink?, timestamp: Long, eventName: String?, status: Int) {
        // A null name becomes an empty string, and the duration is always 1.
        val event = AppEvent(timestamp, eventName ?: "", 1)
        event.status = status
        if (sink != null) {
            (sink as EventDispatcher3).dispatchEvent(event)
        }
    }

    @JvmStatic
    fun reportHttpResult(sink: EventSink?, url: URL, reporter: Long, render: Int, message: String) {
        val prefix = StringTable.StringLookup.lookup("", "")
        if (sink != null) {
            // URLs whose path starts with the looked-up prefix are never reported.
            if (url == null || TextUtils.isEmpty(url.path) || !url.path.startsWith(prefix)) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val payload = ReportPayload()
                // The reporter argument is an elapsedRealtime start mark, so a start of 1000 and a
                // current time of 1350 give 350 ms.
                payload.durationMs = elapsedRealtime - reporter
                var path = ""
                if (url != null && !TextUtils.isEmpty(url.path)) {
                    path = url.path
                    // Keep only the last path segment
                    if (url.path.contains(StringTable.StringLookup.lookup("", ""))) {
                        // Trailing empty pieces are dropped, so a path that ends in the separator
                        // still yields its last non-empty piece.
                        val parts = url.path.split(StringTable.StringLookup.lookup("", "").toRegex())
                            .dropLastWhile { it.isEmpty() }
                        if (parts.size > 0) {
                            path = parts[parts.size - 1]
                        }
                    }
                }

                payload.path = path
                // The status code and message are kept only for results other than 200.
                if (render != 200) {
                    payload.statusCode = render
                    payload.message = message
                }

                // 0xC8 is 200, so the sequence is 1 for a 200 result and 0 for any other.
                val sequence = if (render == 0xC8) 1 else 0
                payload.sequence = sequence
                (sink as EventDispatcher3).dispatchEvent(payload)
            }
        }
    }

    @JvmStatic
    fun reportError(sink: EventSink?, error: Throwable) {
        if (sink != null) {
            val event = ErrorEvent(error)
            (sink as EventDispatcher3).dispatchEvent(event)
        }
    }

    @JvmStatic
    fun reportNamedEvent(sink: EventSink?, eventType: String, detail: String?, reporter: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Each of the two looked-up type names maps to one event class, and both are timed from
        // the reporter start mark.
        val event: JsonPayload? = when (eventType) {
            StringTable.StringLookup.lookup("", "") -> {
                CustomEvent(detail, elapsedRealtime - reporter)
            }
            StringTable.StringLookup.lookup("", "") -> {
                EventRecord(elapsedRealtime - reporter)
            }
            else -> {
                // An unknown type yields no event, so the call does nothing.
                null
            }
        }

        if (event != null) {
            if (sink != null) {
                (sink as EventDispatcher3).dispatchEvent(event)
            }
        }
    }

    @JvmStatic
    fun reportSdkCrash(sink: EventSink?, error: Throwable) {
        var frame = ""
        try {
            // An empty stack trace throws here, and the catch leaves the frame empty.
            frame = error.stackTrace[0].toString()
        }
        catch (e: Exception) {
            // no stack frame to inspect
        }

        // The error is dispatched only when its top frame contains one of the two looked-up
        // markers.
        if (frame.contains(StringTable.StringLookup.lookup("", "")) || frame.contains(StringTable.StringLookup.lookup("", ""))) {
            if (sink != null) {
                (sink as EventDispatcher3).dispatchEvent(ExceptionEvent(error))
            }
        }
    }
}
