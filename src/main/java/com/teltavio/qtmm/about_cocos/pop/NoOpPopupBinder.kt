/*
 * Popup binder that does nothing with the inflated view, for popups that need no view setup.
 */
package com.teltavio.qtmm.about_cocos.pop

import android.view.View
import com.teltavio.qtmm.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

object NoOpPopupBinder : (Popup, View, CompositeDisposable) -> Unit {
    override fun invoke(p1: Popup, p2: View, p3: CompositeDisposable) {
        // no-op
    }
}
