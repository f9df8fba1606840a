/*
 * Reads and writes an OutsideEvent as a serializable Intent extra under one shared key, so both
 * directions use the same key.
 */
package com.app.notification

import android.content.Intent
import app.strings.StringLookup

private val extraKey =
    StringLookup.lookup("", "")

fun Intent?.getOutsideEvent(): OutsideEvent? {
    val result: OutsideEvent?

    if (this == null) {
        return null
    }

    val serializableExtra = getSerializableExtra(extraKey)

    // A missing extra, or an extra of another type, gives null instead of throwing.
    result = (serializableExtra as? OutsideEvent)

    return result
}

fun Intent.putOutsideEvent(event: OutsideEvent): Intent = putExtra(extraKey, event)
