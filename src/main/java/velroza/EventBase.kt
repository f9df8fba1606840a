package velroza

/**
 * A metric event of the event log that fills its own JSON. It names its tags, code and values under
 * its own names; the payload's names pass on to them.
 */
interface EventBase : JsonPayload {
    fun getNames(): MutableList<String> = ArrayList()

    fun getTypeId(): Int = 0

    fun getNumbers(): MutableList<Number> = ArrayList()

    override fun getTags(): List<String> = getNames()

    override fun getCount(): Int = getTypeId()

    override fun getValues(): List<Number> = getNumbers()
}
