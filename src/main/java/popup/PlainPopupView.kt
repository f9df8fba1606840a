/*
 * Inflates a fixed container layout into the delegate's ViewStub. The base class then binds the
 * callback's content and the PopConfig settings into that container.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.android.base.helper.ActivityUtils
import views.popup.PopupAnimator
import views.popup.PopupDialogDelegate

class PlainPopupView(delegate: PopupAnimator) : BasePopupView(delegate) {
    /**
     * 父视图
     */
    override var stubView: View? = null
        private set

    override fun createView(inflater: LayoutInflater, root: ViewGroup?, callback: PopupDialogDelegate?): View? {
        val source = super.createView(inflater, root, callback)
        //定义容结构
        val vsContainer = ActivityUtils.findView(source, 2131364596) as ViewStub
        vsContainer.setLayoutResource(2131558913)
        stubView = vsContainer.inflate()
        // Clickable content consumes its own taps, so they do not reach the click listeners of
        // enclosing views.
        stubView?.setClickable(true)
        //装配内容
        bindView(callback, stubView)
        return source
    }
}
