/*
 * Wraps another PopupAnimator: the wrapped delegate creates the view, and subclasses inflate a
 * content view (stubView) into that view. When showing, applyAnimation runs the delegate first,
 * then reveals stubView and plays on it the animation resource passed as dialogId. When
 * dismissing, startAnimation plays that animation on stubView, hides stubView when it ends and
 * only then forwards to the delegate, so the delegate's exit follows the content's. bindView
 * applies PopConfig to the content: height from the aspect ratio in message, close-button
 * visibility from cancelable, and padding from dimensions.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.base.helper.ActivityUtils
import com.teltavio.qtmm.views.dialogfragment.model.PopConfig
import views.popup.DismissCallback
import views.popup.PopupAnimator
import views.popup.PopupDialogDelegate
import app.strings.StringLookup
import util.TextChecks

abstract class BasePopupView(val delegate: PopupAnimator) : PopupAnimator {
    /**
     * If show is false or there is no stubView, the delegate is called at once; otherwise the call
     * waits until the content animation ends.
     */
    override fun startAnimation(context: Context?, dialogId: Int, show: Boolean, callBack: DismissCallback) {
        val view = stubView
        if (show && view != null) {
            val animation = AnimationUtils.loadAnimation(context, dialogId)
            view.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // GONE keeps the content hidden after its exit animation finishes.
                    stubView!!.visibility = View.GONE
                    delegate.startAnimation(context, dialogId, show, callBack)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            delegate.startAnimation(context, dialogId, show, callBack)
        }
    }

    override fun applyAnimation(context: Context?, dialogId: Int, show: Boolean) {
        // The delegate runs before the content, so the outer layer animates in first.
        delegate.applyAnimation(context, dialogId, show)
        val view = stubView
        if (show && view != null) {
            // Visibility is set again because an earlier startAnimation left stubView GONE.
            view.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, dialogId)
            view.startAnimation(animation)
        }
    }

    override fun createView(inflater: LayoutInflater, root: ViewGroup?, callback: PopupDialogDelegate?): View? {
        return delegate.createView(inflater, root, callback)
    }

    private fun onCloseClick(callback: PopupDialogDelegate?, view: View?) {
        // Close taps are forwarded to callback.onShown, so callback must be non-null here.
        callback!!.onShown()
    }

    /**
     * 区块内容
     */
    protected abstract val stubView: View?

    /**
     * 装配内容
     */
    protected fun inflateContent(callback: PopupDialogDelegate?, root: ViewGroup) {
        // The callback's layout resource is inflated with root as its parent and passed to
        // bindContentView; callback must be non-null.
        callback!!.bindContentView(ActivityUtils.inflate(callback.getLayoutRes(), root))
    }

    protected fun bindView(callback: PopupDialogDelegate?, content: View?) {
        //绑定根部视图
        val clRoot = ActivityUtils.findView(content, 2131362174) as ConstraintLayout
        inflateContent(callback, clRoot)
        //绑定默认关闭容器
        val ivClose = ActivityUtils.findView(content, 2131362144) as ImageView?
        ivClose?.setOnClickListener { v: View? -> onCloseClick(callback, v) }
        // Without a config, only the content and the close listener are set up: the close button
        // keeps the visibility from its layout and the padding is left as it is.
        val config = callback!!.getConfig() ?: return
        //按配置的宽高比设置高度
        if (TextChecks.isNotEmpty(config.message)) {
            // The work is posted because clRoot has no measured width until layout has run, and
            // the new height is computed from that width.
            clRoot.post { applyAspectRatio(clRoot, config) }
        }
        val cancelable = config.cancelable
        ivClose?.setVisibility(if (cancelable) View.VISIBLE else View.GONE)
        //配置内边距
        val dimensions = config.dimensions
        // Entries 0 to 3 are the left, top, right and bottom padding in dp, so the array needs at
        // least four entries.
        if (dimensions != null) {
            clRoot.setPadding(
                ActivityUtils.dpToPx(dimensions[0]),
                ActivityUtils.dpToPx(dimensions[1]),
                ActivityUtils.dpToPx(dimensions[2]),
                ActivityUtils.dpToPx(dimensions[3])
            )
        }
    }

    private fun applyAspectRatio(target: ConstraintLayout, config: PopConfig) {
        try {
            val lp = target.layoutParams
                ?: throw NullPointerException(StringLookup.lookup("", ""))
            // message holds two integers, and the height is width times the second divided by the
            // first, using integer division: width 1080 with parts 16 and 9 gives 607. If a part
            // is not a number, the exception is caught below and the height stays unchanged.
            val ratio = config.message!!.split(StringLookup.lookup("", "")).toTypedArray()
            lp.height = target.width * ratio[1].toInt() / ratio[0].toInt()
            target.requestLayout()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
}
