/*
 * A singleton four-argument callback that ignores every argument and only writes one looked-up log
 * line when it is invoked.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import com.android.base.helper.Logger2
import app.strings.StringLookup

internal object YyblInitCheckLock1 : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(canFinish: Boolean, hitAgreement: String, isPasswordUserHit: Boolean, needSplash: Boolean) {
        Logger2.log(StringLookup.lookup("", ""))
    }
}
