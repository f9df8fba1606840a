package appconfig

import android.content.pm.PackageManager
import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import elmetix.ChannelConfigSync
import java.util.UUID

/**
 * The app's configuration at start: the application's [DeviceInfo.ConfigProvider] (BaseApp.getItem())
 * and the [Provider] of the ids the SDKs and reports are given.
 */
class AppConfig private constructor() {

    fun appKey(): String = BaseApp.instance().item.appKey

    fun appId(): Int = BaseApp.instance().item.appId

    /** The ids handed to the crash reporter, the ad requests and the reports. */
    class Provider {
        /** The crash reporter's app id, from the manifest's meta-data (Bugly's own key). */
        fun getBuglyAppId(): String {
            val app = BaseApp.instance()
            return try {
                val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
                meta?.get(KEY_BUGLY_APP_ID)?.toString() ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        /** The channel's number; 0 when the channel is not a number. */
        fun getChannelId(): Int = ChannelConfigSync.syncChannel(BaseApp.instance())?.toIntOrNull() ?: 0

        /** One id for this install, made on first use and kept. */
        fun getDeviceUuid(): String {
            val saved = Pref.getString(KEY_DEVICE_UUID, "")
            if (!saved.isNullOrEmpty()) return saved
            val made = UUID.randomUUID().toString()
            Pref.edit().putString(KEY_DEVICE_UUID, made).apply()
            return made
        }
    }

    companion object {
        private const val KEY_BUGLY_APP_ID = "BUGLY_APPID"
        private const val KEY_DEVICE_UUID = "device_uuid"
        private val INSTANCE = AppConfig()
        private var provider: Provider? = null

        /** Sets the provider up; the start calls it once before anything reads the ids. */
        fun init() {
            if (provider == null) provider = Provider()
        }

        @JvmStatic
        fun getProvider(): Provider {
            init()
            return provider!!
        }

        @JvmStatic
        fun getInstance(): AppConfig = INSTANCE
    }
}
