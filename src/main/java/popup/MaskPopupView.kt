/*
 * Provides the mask layer behind a popup. createView inflates the layout, stores the mask view,
 * applies an optional background resource and lets taps close cancelable popups. applyAnimation
 * shows the mask and plays popup_mask_in. startAnimation plays popup_mask_out, hides the mask and
 * only then calls onDismiss, so it completes the dismissal. Both methods ignore dialogId and show,
 * and do nothing until createView has found the mask view.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.android.base.helper.ActivityUtils
import com.teltavio.qtmm.R
import views.popup.DismissCallback
import views.popup.PopupAnimator
import views.popup.PopupDialogDelegate

/**
 * 遮罩背景
 */
class MaskPopupView : PopupAnimator {
    /**
     * 顶部布局
     */
    private var maskView: ViewGroup? = null

    /**
     * 遮罩点击关闭面板
     *
     * @param callback 弹窗回执
     * @param view 视图
     */
    private fun onMaskClick(callback: PopupDialogDelegate?, view: View?) {
        // Only cancelable popups close on a mask tap, through the same onShown call that the base
        // close button uses.
        if (callback?.isCancelable() == true) {
            callback.onShown()
        }
    }

    override fun startAnimation(context: Context?, dialogId: Int, show: Boolean, callBack: DismissCallback) {
        val maskView = maskView
        if (maskView != null) {
            //退出动画
            val animation = AnimationUtils.loadAnimation(context, R.anim.popup_mask_out)
            maskView.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // onDismiss fires only after the exit animation has run.
                    this@MaskPopupView.maskView!!.visibility = View.GONE
                    callBack.onDismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    override fun applyAnimation(context: Context?, dialogId: Int, show: Boolean) {
        val maskView = maskView
        if (maskView != null) {
            // Shows a mask again after an earlier dismissal left it GONE.
            if (maskView.visibility == View.GONE) {
                maskView.visibility = View.VISIBLE
            }
            //进入动画
            val animation = AnimationUtils.loadAnimation(context, R.anim.popup_mask_in)
            maskView.startAnimation(animation)
        }
    }

    override fun createView(inflater: LayoutInflater, root: ViewGroup?, callback: PopupDialogDelegate?): View {
        val view = inflater.inflate(2131558471, root, false)
        // If the layout lacks this view, maskView stays null and both animations are skipped.
        maskView = ActivityUtils.findView(view, 2131363789) as ViewGroup?
        //定义遮罩背景颜色
        val backgroundColorRes = callback?.getBackgroundColorRes()
        if (backgroundColorRes != null) {
            maskView?.setBackgroundResource(backgroundColorRes)
        }
        //点击遮罩关闭弹窗
        view.setOnClickListener { v: View? -> onMaskClick(callback, v) }
        return view
    }
}
