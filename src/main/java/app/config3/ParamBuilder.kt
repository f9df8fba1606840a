/*
 * Collects request parameters into a fastjson JSONObject through chained calls that each return
 * the same builder. getInstance creates a fresh builder on each call and stores it in current, so
 * separate calls never share params. buildCommonParams runs every adder in a fixed order, then
 * adds more values from Pref, AppConfig and App, with booleans encoded as 1 or 0. Every value is
 * stored as a string, and null values are left out.
 */
package app.config3

import android.os.Build

import com.alibaba.fastjson.JSONObject
import com.android.base.helper.Pref
import com.android.base.net.NetUtils
import com.teltavio.qtmm.application.App

import app.deviceinfo.AppConfig
import app.strings.StringLookup

class ParamBuilder {

    companion object {
        /**
         * Holds only the builder most recently returned by getInstance; it is replaced on each
         * call, never reused.
         */
        private var current: ParamBuilder? = null

        @JvmStatic
        fun getInstance(): ParamBuilder? {
            current = ParamBuilder()
            return current
        }
    }

    /**
     * The collected pairs, read directly by callers after building, since the builder methods
     * return the builder and not this object.
     */
    val params = JSONObject()

    // ── Adders ───────────────────────────────────────────────────────────────

    fun addPlatform()     = put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
    fun addChannel()      = put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
    fun addManufacturer() = put(StringLookup.lookup("", ""), Build.MANUFACTURER)
    fun addAppVersion()   = put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
    /**
     * Adders read their values from App and Build at call time, so calling one again after the
     * data changes replaces the earlier entry under that key.
     */
    fun addAppConfig()    = put(StringLookup.lookup("", ""), App.configRemb().getAppConfig())
    fun addRegion()       = put(StringLookup.lookup("", ""), App.configRemb().getRegion())
    fun addUserId()       = put(StringLookup.lookup("", ""), App.userId())
    fun addToken()        = put(StringLookup.lookup("", ""), App.user().getToken())
    fun addOsName()       = put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
    fun addOsVersion()    = put(StringLookup.lookup("", ""), Build.VERSION.RELEASE)
    fun addNetworkType()  = put(StringLookup.lookup("", ""), NetUtils.getNetworkType())

    // ── Composite builder ────────────────────────────────────────────────────

    fun buildCommonParams(): ParamBuilder = this
        .addRegion()
        .addManufacturer()
        .addAppVersion()
        .addChannel()
        .addAppConfig()
        .addOsName()
        .addOsVersion()
        .addToken()
        .addUserId()
        .addNetworkType()
        .addPlatform()
        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
        .put(StringLookup.lookup("", ""), Pref.getString(StringLookup.lookup("", ""), ""))
        .putInt(StringLookup.lookup("", ""), 1)
        .putInt(StringLookup.lookup("", ""), AppConfig.getInstance().getStatus())
        .put(StringLookup.lookup("", ""), App.configRemb().getConfigId())
        .putInt(StringLookup.lookup("", ""), if (App.user().isVip()) 1 else 0)
        .putInt(StringLookup.lookup("", ""), AppConfig.getInstance().getMode())
        .put(StringLookup.lookup("", ""), App.configRemb().getConfigName())
        .put(StringLookup.lookup("", ""), App.configRemb().getConfigTag())
        .putInt(StringLookup.lookup("", ""), if (App.isAnonymous()) 1 else 0)
        .put(StringLookup.lookup("", ""), App.configRemb().getConfigExtra())
        .putInt(StringLookup.lookup("", ""), if (!CryptoUtil.isEnabled()) 1 else 0)
        .putInt(StringLookup.lookup("", ""), if (Pref.getBoolean(StringLookup.lookup("", ""), true)) 1 else 0)
        .putInt(StringLookup.lookup("", ""), if (Pref.getBoolean(StringLookup.lookup("", ""), true)) 1 else 0)
        .putInt(StringLookup.lookup("", ""), if (Pref.getBoolean(StringLookup.lookup("", ""), true)) 1 else 0)
        .putInt(StringLookup.lookup("", ""), 1)
        .putInt(StringLookup.lookup("", ""), 1)
        .putInt(StringLookup.lookup("", ""), if (App.configRemb().isConfigEnabled()) 1 else 0)

    // ── Low-level put helpers ────────────────────────────────────────────────

    fun put(key: String?, value: String?): ParamBuilder {
        // A null value is skipped and leaves any earlier entry for that key in place, so missing
        // data just leaves the key out.
        if (value == null) return this
        // JSONObject acts as a map, so a repeated key keeps only the last value; in
        // buildCommonParams a later call wins when two lookups give the same key.
        params.put(key, value)
        return this
    }

    /**
     * Integers are stored as decimal text, so flags go out as the strings "1" or "0"; a VIP user,
     * for example, gives "1".
     */
    fun putInt(key: String?, value: Int): ParamBuilder = put(key, value.toString())
}
