/*
 * Inflates the callback's own layout directly into the delegate's ViewStub and passes it to
 * bindContentView. It skips bindView, so no PopConfig sizing, padding or close button is applied.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.android.base.helper.ActivityUtils
import views.popup.PopupAnimator
import views.popup.PopupDialogDelegate

class StubPopupView(delegate: PopupAnimator) : BasePopupView(delegate) {
    /**
     * 内容视图
     */
    override var stubView: View? = null
        private set

    override fun createView(inflater: LayoutInflater, root: ViewGroup?, callback: PopupDialogDelegate?): View? {
        val source = super.createView(inflater, root, callback)
        //追加子内容
        val vsContent = ActivityUtils.findView(source, 2131364596) as ViewStub
        // callback must be non-null, and its layout resource replaces the stub.
        vsContent.setLayoutResource(callback!!.getLayoutRes())
        stubView = vsContent.inflate()
        stubView?.setClickable(true)
        //装配内容
        callback.bindContentView(stubView)
        return source
    }
}
