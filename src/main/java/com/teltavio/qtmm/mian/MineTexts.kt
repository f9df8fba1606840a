/*
 * Two accessors that return strings fetched from StringLookup on each call.
 */
package com.teltavio.qtmm.mian

import app.strings.StringLookup

object MineTexts {

    fun getPrimaryText(): String {
        return StringLookup.lookup("", "")
    }

    fun getSecondaryText(): String {
        return StringLookup.lookup("", "")
    }

}
