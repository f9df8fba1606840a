package bridge

import android.webkit.JavascriptInterface
import app.strings.StringLookup
import app.context.ToastLogger

class ToastBridge {
    @JavascriptInterface
    fun showToastByAndroid(msg: String) {
        ToastLogger.logError(StringLookup.lookup("", "") + msg)
        ToastLogger.showToast(msg)
    }
}
