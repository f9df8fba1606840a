/*
 * A singleton four-argument callback that ignores all of its arguments and only writes a single
 * looked-up log line.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import com.android.base.helper.Logger2
import app.strings.StringLookup

internal object PushCheckYYBInitGoOn1 : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(aggreeBtnVisible: Boolean, hitAgreement: String, isDetail: Boolean, canFinish: Boolean) {
        Logger2.log(StringLookup.lookup("", ""))
    }
}
