/*
 * A singleton four-argument callback that ignores every argument and, when invoked, only writes
 * one looked-up log line.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import com.android.base.helper.Logger2
import app.strings.StringLookup

internal object ChannelInitCheckLock1 : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(userAgreed: Boolean, bootstrap: String, forDetail: Boolean, fromSplash: Boolean) {
        Logger2.log(StringLookup.lookup("", ""))
    }
}
