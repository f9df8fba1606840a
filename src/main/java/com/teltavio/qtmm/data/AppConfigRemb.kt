package com.teltavio.qtmm.data

import com.android.base.helper.Pref
import app.strings.StringLookup

class AppConfigRemb : Pref.Rememberable {

    private var isLocked: Boolean = false
    private var isTfCheck: Boolean = false

    private var lat: Double = 0.0
    private var lon: Double = 0.0
    private var deviceId: String = ""
    private var channel: String = ""
    private var oldChannel: String = ""
    private var androidId: String = ""
    private var blackBox: String = ""
    private var mac: String = ""
    private var ssid: String = ""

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

    companion object {
        @JvmStatic
        fun load(): AppConfigRemb {
            val platformClass = AppConfigRemb::class.java
            val restored = Pref.restore(platformClass)
            return restored ?: AppConfigRemb()
        }
    }
}
