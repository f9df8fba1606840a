/*
 * Wraps a layout resource in a dialog fragment whose view is built by one of three style delegates
 * and filled in by a caller-supplied bind callback. Callers build it with create and the chained
 * setters, then call showIn, which goes through show to add or re-show the fragment. onCreateView
 * picks the delegate by style and opens a CompositeDisposable that the bind callback receives and
 * onDestroyView clears. Dismissal runs through the delegate's exit animation when one exists, then
 * dismissAllowingStateLoss. Without a bind callback, show does nothing and onStart closes a
 * showing dialog.
 */
package com.teltavio.qtmm.views.dialogfragment

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import app.util2.Action
import app.util2.Callback2
import com.gyf.immersionbar.ImmersionBar
import com.teltavio.qtmm.views.dialogfragment.model.PopConfig
import io.reactivex.disposables.CompositeDisposable
import popup.MaskPopupView
import popup.PlainPopupView
import popup.StubPopupView
import popup.TitlePopupView
import views.popup.DismissCallback
import views.popup.PopupAnimator
import views.popup.PopupDialogDelegate
import app.strings.StringLookup

class Popup : BasePopup(), PopupDialogDelegate {
    private var activity: Activity? = null
    private var disposables: CompositeDisposable? = null
    private var bindCallback: ((Popup, View, CompositeDisposable) -> Unit)? = null
    private var backListener: Callback2<Popup>? = null
    private var contentDelegate: PopupAnimator? = null
    private var resumeCallback: Action? = null
    private var destroyCallback: Action? = null

    @BasePopup.Option
    private var layoutRes = 0

    @BasePopup.Option
    private var backgroundColor = 0

    @BasePopup.Option
    private var containerId = 0

    @BasePopup.Option
    private var style = 0

    @BasePopup.Option
    private var animation = 0

    @BasePopup.Option
    private var cancelable = false

    @BasePopup.Option
    private var config: PopConfig = PopConfig.Builder().build()

    @BasePopup.Option
    private var tag: String? = null

    /**
     * True only when animation and containerId are both non-zero, e.g. animation 5 with
     * containerId 0 gives false; the result is the animated flag handed to the delegate on show
     * and dismiss.
     */
    private fun canAnimate(): Boolean {
        return animation != 0 && containerId != 0
    }

    /**
     * Once onCreateView has set a delegate, closing waits for its animation and happens in the
     * DismissCallback; before that, or when no delegate was created, the fragment closes at once.
     */
    private fun dismissAnimated(animated: Boolean) {
        val delegate = contentDelegate
        if (delegate != null) {
            delegate.startAnimation(activity, containerId, animated, object : DismissCallback {
                override fun onDismiss() {
                    this@Popup.dismissAllowingStateLoss()
                }
            })
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Filled lazily from the current time in milliseconds and then kept, so repeated shows of one
     * instance reuse the same fragment tag.
     */
    private fun generateTag(): String? {
        if (tag == null) {
            tag = "" + System.currentTimeMillis()
        }
        return tag
    }

    protected fun setActivity(context: Context) {
        // Casts the context, so attaching to a context that is not an Activity throws
        // ClassCastException.
        this.activity = context as Activity
    }

    /**
     * Skips showing when the activity is destroyed or this dialog is already visible; exceptions
     * are printed and swallowed, and the popup is returned for chaining either way.
     */
    fun showIn(activity: Activity): Popup {
        try {
            if (!activity.isDestroyed && !isDialogShowing) {
                val fm = activity.fragmentManager
                show(fm, generateTag())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun setBindCallback(bindCallback: (Popup, View, CompositeDisposable) -> Unit): Popup {
        assignBindCallback(bindCallback)
        return this
    }

    protected fun getBindCallback(): (Popup, View, CompositeDisposable) -> Unit {
        // Throws UninitializedPropertyAccessException when no callback has been set.
        return bindCallback ?: throw UninitializedPropertyAccessException(StringLookup.lookup("", ""))
    }

    override fun bindContentView(contentView: View?) {
        // Needs a non-null view and the disposables created in onCreateView; a null for either
        // throws NullPointerException.
        getBindCallback().invoke(this, contentView!!, disposables!!)
    }

    @LayoutRes
    override fun getLayoutRes(): Int {
        return layoutRes
    }

    /**
     * With no back listener set, this falls back to dismiss, so the animated close path runs.
     */
    override fun onShown() {
        val listener = backListener
        if (listener != null) {
            listener.back(this)
        } else {
            dismiss()
        }
    }

    override fun getConfig(): PopConfig {
        return config
    }

    override fun dismiss() {
        dismissAnimated(canAnimate())
    }

    override fun dismissAllowingStateLoss() {
        // Guarded so a second dismissal, e.g. from the animation callback after a direct call,
        // does nothing once the dialog is gone.
        if (isDialogShowing) {
            super.dismissAllowingStateLoss()
        }
    }

    @ColorRes
    override fun getBackgroundColorRes(): Int {
        return backgroundColor
    }

    fun setBackListener(backListener: Callback2<Popup>): Popup {
        this.backListener = backListener
        return this
    }

    fun setStyle2(style: Int): Popup {
        this.style = style
        return this
    }

    fun setConfig(config: PopConfig): Popup {
        this.config = config
        return this
    }

    val isDialogShowing: Boolean
        get() = if (dialog != null && dialog?.isShowing == true) {
            true
        } else {
            false
        }

    protected fun assignBindCallback(bindCallback: (Popup, View, CompositeDisposable) -> Unit) {
        this.bindCallback = bindCallback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On API 23 and above the activity is captured here; the Activity overload at the end
        // covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setActivity(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses dialog style 0 with a fixed theme resource.
        setStyle(0, 2131952618)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a bind callback nothing is created, leaving disposables and contentDelegate
        // null.
        if (bindCallback == null) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        disposables = CompositeDisposable()
        val mask = MaskPopupView()
        // Styles 0, 1 and 2 select the stub, plain and titled delegate, each wrapping a new mask
        // view; any other value throws IllegalStateException with the style appended to the
        // message.
        when (style) {
            0 -> contentDelegate = StubPopupView(mask)
            1 -> contentDelegate = PlainPopupView(mask)
            2 -> contentDelegate = TitlePopupView(mask)
            else -> throw IllegalStateException(StringLookup.lookup("", "") + style)
        }
        // The delegate builds the view and receives this popup as its PopupDialogDelegate.
        return contentDelegate!!.createView(inflater, container, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (destroyCallback != null) {
            destroyCallback!!.run()
        }
        // Clearing disposes subscriptions the bind callback added, and nulling lets the next
        // onCreateView start with a fresh container.
        if (disposables != null) {
            disposables!!.clear()
            disposables = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeCallback != null) {
            resumeCallback!!.run()
        }
    }

    // a popup restored without a bind callback has nothing to show
    override fun onStart() {
        super.onStart()
        if (bindCallback == null && isDialogShowing) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).init()
        // contentDelegate is set only on the bind-callback path of onCreateView.
        contentDelegate!!.applyAnimation(activity, animation, canAnimate())
        // Cancelability is re-read from the cancelable option each time the view is created.
        isCancelable = isPopupCancelable()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A popup without a bind callback is never added.
        if (bindCallback == null) {
            return
        }
        try {
            // Removing first and then adding or showing in one transaction lets the same instance
            // be shown again; commitAllowingStateLoss lets this run after state is saved.
            val ft = manager.beginTransaction()
            ft.remove(this)
            if (!isAdded) {
                ft.add(this, tag)
            } else {
                ft.show(this)
            }
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isPopupCancelable(): Boolean {
        return cancelable
    }

    companion object {
        fun create(@LayoutRes layoutRes: Int): Popup {
            val popup = Popup()
            // Only the layout is set; a bind callback must still be supplied or show does nothing.
            popup.layoutRes = layoutRes
            return popup
        }

        fun dismissIfAdded(popup: Popup) {
            // Checked first so calling this for a popup that was never shown has no effect.
            if (popup.isAdded) {
                popup.dismiss()
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Covers versions below 23, where the Context overload above does not set the activity.
        if (Build.VERSION.SDK_INT < 23) {
            //noinspection deprecation
            setActivity(activity)
        }
    }
}
