/*
 * Serializable value holding image references, a title and a CharSequence body; toString joins
 * each field after a label from StringLookup and closes with ")".
 */
package com.teltavio.qtmm.mian.ui

import app.strings.StringLookup
import java.io.Serializable

data class MListBean(
    val image: String,
    val imageTop: String,
    val imageCenter: String,
    val title: String,
    val cot: CharSequence
) : Serializable {

    override fun toString(): String {
        return StringLookup.lookup("", "") + image +
                StringLookup.lookup("", "") + imageTop +
                StringLookup.lookup("", "") + imageCenter +
                StringLookup.lookup("", "") + title +
                StringLookup.lookup("", "") + cot +
                ")"
    }
}
