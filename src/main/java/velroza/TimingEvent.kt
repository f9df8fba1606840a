package velroza

/** How long one client call took, as one of the SDK's metrics. */
class TimingEvent : JsonPayload {
    @JvmField var label: String = ""
    @JvmField var duration: Long = 0

    override fun getKey(): String = label

    override fun getLabel(): String = label

    override fun getValue(): Any? = duration

    override fun getTags(): List<String> = listOf(label)

    override fun getCount(): Int = 1

    override fun getValues(): List<Number> = listOf(duration)
}
