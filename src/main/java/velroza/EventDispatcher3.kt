/*
 * Runs event work on its own HandlerThread, whose name is a looked-up prefix plus the app id, with
 * this object as the handler's callback. Message 1 appends a payload list to the buffer from
 * core.Uh9WPKg6(). Message 2 polls core.iXyml2 every 500 ms until its status is not 0, then
 * flushes the buffer and calls core.u0jMgr. dispatchEvent passes events to eventSender only while
 * the feature flag is on.
 */
package velroza

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bytedance.bdtracker.cUR4ir_2
import com.bytedance.bdtracker.o2
import app.session.SessionSampler
import strings.StringLookup

class EventDispatcher3(private val core: cUR4ir_2) : Listener, Handler.Callback {

    private lateinit var handler: Handler
    private val eventSender: o2

    init {
        val threadName = StringUtils2.createBuilder(StringLookup.lookup("", ""))
                .append(core.giN63zcdf.appId)
                .toString()
        val thread = HandlerThread(threadName)
        thread.start()

        // The handler is created first because eventSender is built on its looper.
        this.handler = Handler(thread.looper, this)
        this.eventSender = o2(this.handler.looper,
                core.giN63zcdf.appId, core.MyqMR1zK54())
    }

    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            // hands the list carried in message.obj to the store's buffer
            1 -> {
                core.giN63zcdf.logger.logAtDebugLevel(8, StringLookup.lookup("", ""),
                        message.obj)

                @Suppress("UNCHECKED_CAST")
                core.Uh9WPKg6().buffer.addAll(message.obj as? MutableList<Payload>)
            }

            // retries later while the status is 0, else flushes and schedules the next run
            2 -> {
                if (core.iXyml2?.status() == 0) {
                    // Re-posting message 2 makes the check repeat every 500 ms.
                    handler.sendEmptyMessageDelayed(2, 500)
                } else {
                    core.giN63zcdf.logger.logAtDebugLevel(8, StringLookup.lookup("", ""))
                    core.Uh9WPKg6().flush(core.giN63zcdf.appId, core.iXyml2!!.payload())
                    core.u0jMgr(core.hEp1qwONC)
                }
            }
        }

        // Returning true for every message, unknown ones too, tells the Handler the message is
        // fully handled.
        return true
    }

    override fun dispatchEvent(event: JsonPayload) {
        if (!core.MyqMR1zK54.featureOn) {
            return
        }

        // A sampled session sends every event, and an unsampled one sends only exceptions and
        // errors.
        if (SessionSampler.sampled) {
            core.giN63zcdf.logger.logAtDebugLevel(8, StringLookup.lookup("", ""), event)
            eventSender.UxhSlYxRhr(event).UxhSlYxRhr(event.getValue(), event.toJson())
        } else {
            // when not sampled, only these event types are still sent
            if (event is ExceptionEvent || event is ErrorEvent) {
                eventSender.UxhSlYxRhr(event).UxhSlYxRhr(event.getValue(), event.toJson())
            }

            core.giN63zcdf.logger.logAtDebugLevel(8, StringLookup.lookup("", ""), event)
        }
    }
}
