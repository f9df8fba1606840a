/*
 * Single-method callback that PopupAnimator.startAnimation receives to report a dismissal.
 */
package views.popup

interface DismissCallback {
    fun onDismiss()
}
