/*
 * Builds the same container as the plain variant and binds the content and PopConfig through the
 * base class, then fills in a title. bindTitle runs last because it looks up the title and label
 * views inside the inflated stubView.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.ActivityUtils
import com.kwad.sdk.R
import views.popup.PopupAnimator
import views.popup.PopupDialogDelegate
import util.TextChecks

class TitlePopupView(delegate: PopupAnimator) : BasePopupView(delegate) {
    /**
     * 父视图
     */
    override var stubView: View? = null
        private set

    /**
     * 绑定标题
     */
    private fun bindTitle(callback: PopupDialogDelegate?) {
        val tvTitle = ActivityUtils.findView(stubView, R.id.title) as TextView?
        val ivLabel = ActivityUtils.findView(stubView, 2131362555) as ImageView?
        if (tvTitle == null) return
        // callback must be non-null once the title view has been found.
        val config = callback!!.getConfig()
        // A non-empty config title is shown together with the label image; a missing config or an
        // empty title hides both.
        if (config != null && TextChecks.isNotEmpty(config.title)) {
            tvTitle.text = config.title
            ivLabel?.setVisibility(View.VISIBLE)
        } else {
            ActivityUtils.hide(tvTitle)
            ivLabel?.setVisibility(View.GONE)
        }
    }

    override fun createView(inflater: LayoutInflater, root: ViewGroup?, callback: PopupDialogDelegate?): View? {
        val source = super.createView(inflater, root, callback)
        //定义容结构
        val vsContainer = ActivityUtils.findView(source, 2131364596) as ViewStub
        vsContainer.setLayoutResource(2131558913)
        stubView = vsContainer.inflate()
        // The content consumes its own taps here instead of passing them to enclosing views.
        stubView?.setClickable(true)
        //装配内容
        bindView(callback, stubView)
        bindTitle(callback)
        return source
    }
}
