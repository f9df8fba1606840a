package elmetix

/** The HTTP user agent of this device, as the system's own HTTP stack sends it. */
object UserAgentProvider {
    @JvmField
    val instance: UserAgentProvider = this

    @JvmStatic
    fun getUserAgent(): String? = System.getProperty("http.agent")
}
