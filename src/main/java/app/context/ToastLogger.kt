/*
 * Logs errors under a tag ending in the current thread's name, and shows short toasts through the
 * held Application.
 */
package app.context

import android.util.Log
import android.widget.Toast
import app.strings.StringLookup

fun logError(msg: Any?) {
  Log.e(StringLookup.lookup("", "") + Thread.currentThread().name, msg.toString())
}

fun showToast(msg: String) {
  Toast.makeText(AppContextHolder.instance, msg, Toast.LENGTH_SHORT).show()
}
