/*
 * Base for dialog fragments that sets up the dialog window before inflating the subclass layout.
 * onCreateView removes the title, sizes the window to its content on a transparent background,
 * installs a back-key listener, starts ImmersionBar, and keeps the window unfocusable until it is
 * shown. onStart then stretches the window to full screen with no dim when isFullScreenDialog is
 * true. Subclasses supply the layout and flags through abstract members and add Rx subscriptions
 * to disposables. dismiss closes the dialog and then notifies the listener.
 */
package app.dialog2

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.internal.StabilityInferred

import app.strings.StringLookup

import com.gyf.immersionbar.ImmersionBar

import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Inflated view returned by onCreateView; it is null until then and is what findView searches.
     */
    private var rootView: View? = null
    /**
     * Activity cached in onAttach, returned by getHostActivity when the fragment's own activity is
     * null.
     */
    private var hostActivity: Activity? = null
    /**
     * Created anew in each onCreateView, then cleared and set to null in onDestroyView, so
     * subscriptions can be added only while a view exists.
     */
    protected var disposables: CompositeDisposable? = null
    interface DismissListener {
        fun onDismiss()
    }
    private var dismissListener: DismissListener?=null
    protected abstract fun isCancelableOnTouchOutside(): Boolean
    protected abstract fun getLayoutRes(savedInstanceState: Bundle?): Int
    protected abstract fun isFullScreenDialog(): Boolean
    protected open fun onPostActivityCreated(savedInstanceState: Bundle?) {}
    /**
     * Prefers the current activity and falls back to the one cached at attach time.
     */
    fun getHostActivity(): Activity? {
        return if (activity != null) activity else hostActivity
    }
    /**
     * This and the next three settings are final, so subclasses cannot change them: the back-key
     * listener is always installed when a dialog exists, the dim amount is 0, and the
     * non-fullscreen branches always run.
     */
    protected fun isBackKeyEnabled() = true
    protected fun getDimAmount(): Float {
        return 0f
    }

    protected fun isFullscreen() = false
    protected fun isImmersionBarEnabled() = true
    private fun installBackKeyListener(backKeyEnabled: Boolean) {
        if (!backKeyEnabled) return

        // consume the back key so it does not close the dialog
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private fun applyImmersiveFlags(view: View?) {
        if (view == null) return
        // Hides the status and navigation bars in immersive mode and lays content out behind them
        // at a stable size.
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }


    override fun dismiss() {
        // A failure while closing the dialog is printed and swallowed, so the listener below is
        // still notified.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissListener?.onDismiss()
    }


    protected fun <T : View> findView(id: Int): T? {
        // Returns null before onCreateView or when no view has this id; T is not checked against
        // the actual view type.
        return rootView?.findViewById(id)
    }

    protected fun initImmersionBar() {
         ImmersionBar.with(this).init()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onPostActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must be an Activity; any other context makes this cast throw.
        hostActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        disposables = CompositeDisposable()
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
            dialog!!.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            installBackKeyListener(isBackKeyEnabled())
            if (isImmersionBarEnabled()) {
                initImmersionBar()
            }
            if (!isFullscreen()) {
                // The window starts unfocusable; the show listener clears this flag and pushes the
                // changed attributes through updateViewLayout so they take effect on the visible
                // window.
                dialog!!.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                getHostActivity()?.window?.decorView?.let { d ->
                    d.systemUiVisibility = d.systemUiVisibility
                }
                // once shown, make the dialog focusable again and refresh its window layout
                dialog!!.setOnShowListener { dialogInterface: DialogInterface? ->
                    try {
                        if (dialog != null && dialog!!.window != null) {
                            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // The WindowManager comes from the host activity using a service name from
                        // StringLookup; with no host activity the layout update is skipped.
                        val wm =
                                if (getHostActivity() == null) null else getHostActivity()!!.getSystemService(StringLookup.lookup("", "")) as WindowManager?
                        if (dialog != null && dialog!!.window != null && wm != null) {
                            wm.updateViewLayout(dialog!!.window!!.decorView, dialog!!.window!!.attributes)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // With a non-null container, inflate attaches the layout to it and returns the container,
        // which then becomes rootView.
        val view = inflater.inflate(getLayoutRes(savedInstanceState), container)
        // Every system UI visibility change reapplies the immersive flags to rootView.
        view.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            if (!isFullscreen()) {
                applyImmersiveFlags(rootView)
            }
        }
        rootView = view
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (disposables != null) {
            disposables!!.clear()
        }
        disposables = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateView, so this MATCH_PARENT size replaces the WRAP_CONTENT
        // size set there.
        if (isFullScreenDialog()) {
            // The background is made transparent again only on API level 19 and below, and only
            // for ProgressDialog or DatePickerDialog windows.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT &&
                    dialog != null &&
                    (dialog is ProgressDialog || dialog is DatePickerDialog)) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (dialog != null) {
                val window = dialog?.window
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    val lp = window.attributes
                    // getDimAmount returns 0, so nothing behind the full-screen dialog is
                    // darkened.
                    lp.dimAmount = getDimAmount()
                    window.attributes = lp
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: RuntimeException) {
            // failures while showing are ignored
        }
    }
}
