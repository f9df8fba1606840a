/*
 * Exposes a JavaScript-callable method that logs a message with a looked-up prefix, then shows it
 * as a toast.
 */
package bridge

import android.webkit.JavascriptInterface
import app.strings.StringLookup
import app.context.logError
import app.context.showToast

class ToastBridge {
    @JavascriptInterface
    fun showToastByAndroid(msg: String) {
        logError(StringLookup.lookup("", "") + msg)
        showToast(msg)
    }
}
