/*
 * Hashes a fixed key part, the signature and the text, joined by two looked-up pieces, and returns
 * the digest as hex; a null text or signature enters the hash as the word null.
 */
package app.config3

import app.crypto.HashUtil
import app.crypto.HexUtil
import app.strings.StringLookup

object TextHelper {

    init {
        // looked up once at load; the values are not kept
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
    }

    private val keyPart = StringLookup.lookup("", "")

    @JvmStatic
    fun transform(text: String?, signature: String?): String {
        val pieces = keyPart + StringLookup.lookup("", "") + signature + StringLookup.lookup("", "") + text
        val bytes  = HashUtil.digestString(pieces)
        val hex    = HexUtil.encode(bytes, false)
        return String(hex)
    }
}
