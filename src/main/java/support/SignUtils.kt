package support

import java.security.MessageDigest

/** Signs a request value with the app's key: the MD5 of the value followed by the key, in lower-case hex. */
object SignUtils {
    @JvmStatic
    fun sign(value: String, key: String): String {
        val digest = MessageDigest.getInstance("MD5").digest((value + key).toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
