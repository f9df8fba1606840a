/*
 * Singleton object whose text form is produced by StringLookup.lookup.
 */
package app.image.result

import app.strings.StringLookup

public object Placeholder {
    override fun toString(): String = StringLookup.lookup("", "")
}
