package velroza

/** How many events one save put in the store, as one of the SDK's metrics. */
class BatchInfo(val size: Int) : JsonPayload {
    override fun getKey(): String = "event_batch"

    override fun getLabel(): String = "saved"

    override fun getValue(): Any? = size

    override fun getTags(): List<String> = emptyList()

    override fun getCount(): Int = 1

    override fun getValues(): List<Number> = listOf(size)
}

/** One save of a session's events, as one of the SDK's metrics. */
class SessionBatchInfo(val count: Long, val sessionId: String, val batches: Long) : JsonPayload {
    override fun getKey(): String = "session_batch"

    override fun getLabel(): String = sessionId

    override fun getValue(): Any? = count

    override fun getTags(): List<String> = listOf(sessionId)

    override fun getCount(): Int = 1

    override fun getValues(): List<Number> = listOf(count, batches)
}
