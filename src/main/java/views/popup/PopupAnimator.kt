/*
 * Contract for applying popup animations from an anim resource, with a flag for bottom-anchored
 * popups, and for inflating the popup view. Only startAnimation takes a DismissCallback to report
 * back; applyAnimation takes none.
 */
package views.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes

// 动画适配器接口
interface PopupAnimator {
    fun startAnimation(context: Context?, @AnimRes resId: Int, isBottomPop: Boolean, callback: DismissCallback)
    fun applyAnimation(context: Context?, @AnimRes resId: Int, isBottomPop: Boolean)
    fun createView(inflater: LayoutInflater, container: ViewGroup?, delegate: PopupDialogDelegate?): View?
}
