package velroza

/** A holder of a task that the exposure tracker runs when its views are checked. */
interface TaskHandler

/** Holds the exposure check task. */
class SentinelOwner(@JvmField val task: Runnable) : TaskHandler
