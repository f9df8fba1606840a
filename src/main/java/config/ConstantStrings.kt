/*
 * Exposes six strings, each fetched once through StringLookup in declaration order on first
 * access, after which the init block runs one more lookup and discards its result.
 */
package config

import app.strings.StringLookup

object ConstantStrings {

    val firstValue: String = StringLookup.lookup("", "")

    val secondValue: String = StringLookup.lookup("", "")

    val thirdValue: String = StringLookup.lookup("", "")

    val fourthValue: String = StringLookup.lookup("", "")

    val fifthValue: String = StringLookup.lookup("", "")

    val sixthValue: String = StringLookup.lookup("", "")

    init {
        StringLookup.lookup("", "")
    }
}
