/*
 * A four-argument callback bound to one XiaomiInit given at construction. On each call it ignores
 * the arguments, logs a looked-up line, then hands its owner to XiaomiInit.checkLock.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import com.android.base.helper.Logger2
import app.strings.StringLookup

internal class XiaomiInitCheckLock1 : (Boolean, String, Boolean, Boolean) -> Unit {
    private val owner: XiaomiInit

    internal constructor(owner: XiaomiInit) {
        this.owner = owner
    }

    override fun invoke(isFinish: Boolean, tit: String, isShow: Boolean, isTit: Boolean) {
        Logger2.log(StringLookup.lookup("", ""))
        XiaomiInit.checkLock(owner)
    }
}
