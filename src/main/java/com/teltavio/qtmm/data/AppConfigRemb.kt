/*
 * Holds device, channel, location and remote-config values in one object that Pref persists under
 * this class's name. Callers get an instance from getInstance or load, which restore the stored
 * copy or fall back to a new default object. They change fields through setters that return the
 * same object for chaining, then call save to write it back. Many getters are aliases over the
 * same fields, and several read live values from BaseApp, App.user() or the platform rather than
 * stored state.
 */
package com.teltavio.qtmm.data

import android.os.Build
import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import app.strings.StringLookup
import com.teltavio.qtmm.application.App
import java.util.UUID

class AppConfigRemb : Pref.Rememberable {

    private var isLocked: Boolean = false
    private var isTfCheck: Boolean = false

    /**
     * Coordinates default to 0.0 until setLat and setLon run, so an unset location reads as
     * "0.0,0.0" from getLocation.
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    private var deviceId: String = ""
    private var channel: String = ""
    private var oldChannel: String = ""
    private var androidId: String = ""
    private var blackBox: String = ""
    private var mac: String = ""
    private var ssid: String = ""

    // the remote config's switches, kept with the rest
    var rules: String = ""
    var isFeatureOn: Boolean = false
    var gameSource: String = ""
    private var splashFlag: Boolean = false
    private var permissionRequired: Boolean = false
    private var hotSplashDisabled: Boolean = false
    private var configId: String = ""
    private var configName: String = ""
    private var configTag: String = ""
    private var configExtra: String = ""
    private var configEnabled: Boolean = false
    private var region: String = ""

    @Transient
    private var session: String? = null

    fun setSplashFlag(flag: Boolean): AppConfigRemb {
        splashFlag = flag
        return this
    }

    /** The remote experiment switch: when on, the start shows no splash ad. */
    fun isSplashSkipped(): Boolean = splashFlag

    fun isHotSplashDisabled(): Boolean = hotSplashDisabled

    fun isPermissionRequired(): Boolean = permissionRequired

    /**
     * Setter changes stay in memory until this runs, as in
     * getInstance().setLat(31.2).setLon(121.5).save().
     */
    fun save(): AppConfigRemb = Pref.save(this)

    fun channel(): String = channel
    fun getActiveChannel(): String = channel
    fun deviceId(): String = deviceId
    fun getMacAddress(): String = mac
    fun getLatitude(): Double = lat
    fun getLongitude(): Double = lon
    /**
     * primaryValue and secondaryValue are aliases for lat and lon, just as configParam and
     * configValue read configTag and configExtra.
     */
    fun primaryValue(): Double = lat
    fun secondaryValue(): Double = lon
    fun getRegion(): String = region
    fun configId(): String = configId
    fun getConfigId(): String = configId
    fun getConfigName(): String = configName
    fun getConfigTag(): String = configTag
    fun getConfigExtra(): String = configExtra
    fun configParam(): String = configTag
    fun configValue(): String = configExtra
    fun isConfigEnabled(): Boolean = configEnabled
    /**
     * Joins two fields with a colon, so configId "a" and configName "b" give "a:b".
     */
    fun getAppConfig(): String = "$configId:$configName"

    /**
     * Returns false when BaseApp.instance() gives null.
     */
    fun isDebug(): Boolean = BaseApp.instance()?.isDebug ?: false
    fun getDebugMode(): Boolean = isDebug()

    /**
     * With no user from App.user() this is true, so userState() returns 1; a user whose isNewUser
     * is false gives 0.
     */
    fun isNewUser(): Boolean = App.user()?.isNewUser ?: true
    fun userInfo(): String = App.user()?.userId ?: ""
    fun userState(): Int = if (isNewUser()) 1 else 0

    private fun packageInfo() = BaseApp.instance().let { it.packageManager.getPackageInfo(it.packageName, 0) }
    /**
     * Any exception from the package lookup, or a null versionName, yields "".
     */
    fun versionName(): String = runCatching { packageInfo().versionName }.getOrNull() ?: ""
    /**
     * versionCode is deprecated in favor of a long version code, and any failure here yields 0.
     */
    @Suppress("DEPRECATION")
    fun code(): Int = runCatching { packageInfo().versionCode }.getOrDefault(0)
    fun appInfo(): String = "${BaseApp.instance().packageName} ${versionName()} $channel"

    fun deviceModel(): String = Build.MODEL ?: ""
    /**
     * Reads the current display metrics, so a 1080 by 2340 screen gives "1080x2340".
     */
    fun deviceResolution(): String = BaseApp.instance().resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
    fun userAgent(): String = System.getProperty("http.agent") ?: ""

    /** One id for this run of the app. */
    fun sessionId(): String = session ?: UUID.randomUUID().toString().also { session = it }

    fun setSsid(ssid: String): AppConfigRemb {
        this.ssid = ssid
        return this
    }

    fun isLocked(): Boolean {
        return isLocked
    }

    fun getLat(): Double {
        return lat
    }

    fun setLocked(isLocked: Boolean): AppConfigRemb {
        this.isLocked = isLocked
        return this
    }

    fun setDeviceId(deviceId: String): AppConfigRemb {
        this.deviceId = deviceId
        return this
    }

    fun getMac(): String {
        return mac
    }

    fun getLocation(): String {
        return "${lat},${lon}"
    }

    fun getSsid(): String {
        return ssid
    }

    /**
     * The key is the fully qualified class name, so moving or renaming the class changes the key,
     * and values saved under the old key are no longer found.
     */
    override fun getStorageKey(): String {
        return AppConfigRemb::class.java.name
    }

    fun getBlackBox(): String {
        return blackBox
    }

    fun setTfCheck(isTfCheck: Boolean): AppConfigRemb {
        this.isTfCheck = isTfCheck
        return this
    }

    fun getDeviceId(): String {
        return deviceId
    }

    override fun getRememberable(): Pref.Rememberable {
        return Pref.store(this)
    }

    fun getLon(): Double {
        return lon
    }

    fun getOldChannel(): String {
        return oldChannel
    }

    fun setChannel(channel: String): AppConfigRemb {
        this.channel = channel
        return this
    }

    fun setAndroidId(androidId: String): AppConfigRemb {
        this.androidId = androidId
        return this
    }

    fun getAndroidId(): String {
        return androidId
    }

    fun setLon(lon: Double): AppConfigRemb {
        this.lon = lon
        return this
    }

    fun isTfCheck(): Boolean {
        return isTfCheck
    }

    fun setMac(mac: String): AppConfigRemb {
        this.mac = mac
        return this
    }

    fun setLat(lat: Double): AppConfigRemb {
        this.lat = lat
        return this
    }

    /**
     * Joins lat, lon, deviceId, channel, oldChannel, androidId, blackBox, mac, isTfCheck, isLocked
     * and ssid in that order, with StringLookup strings between them and a literal closing brace
     * at the end. The remote-config fields are left out.
     */
    override fun toString(): String {
        return "${StringLookup.lookup("", "")}${lat}${StringLookup.lookup("", "")}${lon}${StringLookup.lookup("", "")}${deviceId}${StringLookup.lookup("", "")}${channel}${StringLookup.lookup("", "")}${oldChannel}${StringLookup.lookup("", "")}${androidId}${StringLookup.lookup("", "")}${blackBox}${StringLookup.lookup("", "")}${mac}${StringLookup.lookup("", "")}${isTfCheck}${StringLookup.lookup("", "")}${isLocked}${StringLookup.lookup("", "")}${ssid}}"
    }

    fun getChannel(): String {
        return channel
    }

    fun setOldChannel(oldChannel: String): AppConfigRemb {
        this.oldChannel = oldChannel
        return this
    }

    /**
     * getInstance caches nothing: each call goes through load and restores from Pref again.
     */
    companion object {
        @JvmStatic
        fun getInstance(): AppConfigRemb = load()

        @JvmStatic
        fun load(): AppConfigRemb {
            val platformClass = AppConfigRemb::class.java
            val restored = Pref.restore(platformClass)
            // When Pref has nothing stored, the caller gets an object with every field at its
            // default of 0.0, "" or false.
            return restored ?: AppConfigRemb()
        }
    }
}
