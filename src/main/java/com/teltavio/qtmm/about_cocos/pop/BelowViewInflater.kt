/*
 * Inflates a given layout into the popup's view stub, pushes it down by a top margin of an
 * anchor's y position plus a height, then passes the inflated view to an optional follow-up
 * binder.
 */
package com.teltavio.qtmm.about_cocos.pop

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.android.base.helper.findView
import com.teltavio.qtmm.R
import com.teltavio.qtmm.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class BelowViewInflater(
    private val res: Int, private val location: IntArray, private val height: Int,
    private val call: ((Popup, View, CompositeDisposable) -> Unit)?
) : (Popup, View, CompositeDisposable) -> Unit {

    override fun invoke(p1: Popup, p2: View, p3: CompositeDisposable) {
        val finder = p2.findView<ViewStub>(R.id.vsStub)
        finder.layoutResource = res
        val view = finder.inflate()
        val params = (view.layoutParams as ViewGroup.MarginLayoutParams)
        // Index 1 of location is read as y: a y of 300 with a height of 48 gives a top margin of
        // 348.
        params.setMargins(0, location[1] + height, 0, 0)
        view.requestLayout()
        call?.invoke(p1, view, p3)
    }
}
