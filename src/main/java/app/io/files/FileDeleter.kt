/*
 * Removes an existing file, then passes a string ending in the path to a hook call.
 */
package app.io.files

import app.strings.StringLookup
import java.io.File

/** Deletes a file if it exists, swallowing any exception. */
object FileDeleter {
  init {
    StringLookup.lookup("", "")
  }

  fun deleteFile(path: String) {
    try {
      val file = File(path)
      if (file.exists()) {
        // The boolean result of delete is ignored, so the hook call runs even if deletion failed.
        file.delete()
        com.yl.lib.sentry.hook.util.UxhSlYxRhr_2.UxhSlYxRhr.i6tOXpJ(StringLookup.lookup("", "") + path)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
