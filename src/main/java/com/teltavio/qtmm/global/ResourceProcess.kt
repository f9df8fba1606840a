package com.teltavio.qtmm.global

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.android.base.helper.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Readies the game's resources before the game opens: the bundle that the app ships in its assets under
 * [appName] is unpacked once into the files folder under [cacheKey], with the progress shown meanwhile;
 * then [onDone] runs on the main thread.
 */
fun doProcessB(
    activity: Activity,
    lifecycleScope: LifecycleCoroutineScope,
    cacheKey: String,
    appName: String,
    showProgressFn: () -> Unit,
    hideProgressFn: () -> Unit,
    onDone: () -> Unit,
) {
    showProgressFn()
    lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            val target = File(activity.filesDir, cacheKey)
            if (!target.exists() && appName.isNotEmpty()) {
                runCatching {
                    val bundle = File(activity.cacheDir, appName)
                    activity.assets.open(appName).use { input -> bundle.outputStream().use { input.copyTo(it) } }
                    ZipFile(bundle).extractAll(target.absolutePath)
                    bundle.delete()
                }.onFailure { Logger2.log("game bundle not unpacked", appName, it) }
            }
            target.mkdirs()
        }
        hideProgressFn()
        onDone()
    }
}
