package app.events

/**
 * Subclasses record one event as an id, a type and a key-value pair.
 */
abstract class EventLogger {

    abstract fun logEvent(eventId: Int, eventType: Int, key: String, value: String)
}
