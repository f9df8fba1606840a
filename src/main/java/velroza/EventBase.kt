package velroza

/**
 * An event of the event log that fills its own JSON.
 */
interface EventBase
