package app.events

/**
 * Subclasses supply the behaviour behind the start and stop calls.
 */
abstract class Tracker {

    abstract fun start()
    abstract fun stop()

}
