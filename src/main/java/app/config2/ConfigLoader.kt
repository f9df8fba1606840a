package app.config2

import android.content.Context

/**
 * The app's ad-scene service: it is set up once per app key ([isAvailable]); [lookup] gives the entry of a key,
 * which keeps the referrer that the app passes on.
 */
object ConfigLoader {
    private val entries = HashMap<String, Entry>()

    class Entry(val appKey: String) {
        var settings: Settings2? = null
            internal set
        var referrer: String? = null
            private set

        fun lookup(referrer: String?): Entry {
            this.referrer = referrer
            return this
        }
    }

    /** Sets the service up with [settings]; false when the settings name no app key. */
    @JvmStatic
    @Synchronized
    fun isAvailable(context: Context?, settings: Settings2): Boolean {
        if (context == null || settings.appKey.isEmpty()) return false
        lookup(settings.appKey).settings = settings
        return true
    }

    @JvmStatic
    @Synchronized
    fun lookup(appKey: String): Entry = entries.getOrPut(appKey) { Entry(appKey) }
}
