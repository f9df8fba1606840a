/*
 * Keeps a process-wide started flag that is stored in a disk cache and read lazily on first query,
 * along with an optional Controller. start() sets the flag, writes it back to the cache and sends
 * a message to each Printer that the controller lists.
 */
package com.yl.lib.sentry.hook

import android.app.Application
import com.yl.lib.sentry.hook.cache.DiskCache
import com.yl.lib.sentry.hook.printer.Printer
import com.yl.lib.sentry.hook.util.AppContextHolder
import com.yl.lib.sentry.hook.util.Logger
import app.strings.StringLookup
import java.util.concurrent.atomic.AtomicBoolean

object PrivacySentry {

    object Privacy {

        private val stopped = AtomicBoolean(false)
        private var application: Application? = null

        /**
         * Renames the generated getter so it does not clash on the JVM with the private
         * getDiskCache() method.
         */
        @get:JvmName("lazyDiskCache")
        private val diskCache by lazy {
            DiskCache()
        }

        /**
         * Stays null until it is read from the cache or set by start().
         */
        private var started: AtomicBoolean? = null

        @Volatile
        private var controller: Controller? = Controller()

        internal val stopComplete = AtomicBoolean(false)

        fun isStarted(): Boolean {
            if (started == null) {
                // Without an Application this reports started and leaves started null, so a later
                // call reads the cache again.
                getApplication() ?: return true
                started = AtomicBoolean(
                    getDiskCache()[StringLookup.lookup("", ""), StringLookup.lookup("", "")].second == StringLookup.lookup("", "")
                )
            }
            return started?.get() ?: false
        }

        fun isNotStarted(): Boolean {
            return !isStarted()
        }

        fun isStopped(): Boolean {
            return stopped.get()
        }

        fun getController(): Controller? {
            return controller
        }

        fun isControllerAbsent(): Boolean {
            // A null controller counts as absent, the same as a disabled one.
            return controller?.isNotEnabled() ?: true
        }

        fun enable() {
            controller?.setEnabled(true)
        }

        fun disable() {
            controller?.setEnabled(false)
        }

        fun start() {
            // Repeat calls return here, so the log, the cache write and the printer messages are
            // skipped.
            if (started?.get() == true) {
                return
            }
            Logger.log(StringLookup.lookup("", ""))

            if (started == null) {
                this.started = AtomicBoolean(true)
            } else {
                started?.compareAndSet(false, true)
            }

            getDiskCache().put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            // Only entries that are Printer instances get the message; a null controller or a null
            // printer list skips this step.
            getController()?.getPrinters()?.filterIsInstance<Printer>()?.forEach {
                it.print(StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""))
            }
        }

        fun getApplication(): Application? {
            // Falls back to AppContextHolder while the local field is null.
            return application ?: AppContextHolder.getApplication()
        }

        private fun getDiskCache(): DiskCache {
            return diskCache
        }
    }
}
