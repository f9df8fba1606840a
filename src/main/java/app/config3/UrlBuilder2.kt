/*
 * Builds a URL with query parameters through one shared builder: getInstance creates it once and
 * afterwards only swaps in a new url, so every caller holds the same object. Each add method
 * fetches one value and passes it to appendParam, which skips nulls and already present pairs.
 * buildCommonParams chains them in a fixed order.
 */
package app.config3

import android.os.Build
import app.deviceinfo.AppConfig
import app.strings.StringLookup
import com.android.base.helper.Pref
import com.android.base.net.NetworkState
import com.teltavio.qtmm.application.App

class UrlBuilder2 {

    companion object {

        /**
         * Null until the first getInstance call, then kept for the life of the process.
         */
        private var instance: UrlBuilder2? = null

        fun getInstance(url: String): UrlBuilder2{
            if(instance == null ){
                instance = UrlBuilder2(url)
            } else{
                // Replacing url discards every parameter appended during the previous use.
                instance?.withUrl(url)
            }
            return instance!!
        }
    }


    var url: String
        /**
         * Only the constructor, withUrl and appendParam change it, so callers read the finished
         * result here.
         */
        private set
    private fun withUrl(url: String): UrlBuilder2{
        this.url = url
        return this
    }


    private constructor(url: String) {
        this.url = url
    }

    fun addBaseParams(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), StringLookup.lookup("",""))
    fun addSignParams(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), StringLookup.lookup("",""))



    fun addConfigId() = appendParam(StringLookup.lookup("",""),App.configRemb().configId())
    fun addUserId() = appendParam(StringLookup.lookup("",""),App.userId())

    fun addManufacturer(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), Build.MANUFACTURER)
    fun addExtraParams(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), StringLookup.lookup("",""))
    fun addPlatformParams(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), StringLookup.lookup("",""))
    fun addNetworkParams(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), NetworkState.current())

    fun addAppParam(): UrlBuilder2 = appendIntParam(StringLookup.lookup("",""), AppConfig.getInstance().getStatus())
    fun addConfigParam(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), App.configRemb().configParam())
    fun addOsVersion(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), Build.VERSION.RELEASE)

    /**
     * Calls every add method except addAppParam, though the same status value is appended near the
     * end. The last flag is 0 when ConfigChecks.isEnabled() is true and 1 otherwise. The final
     * flag is 1 xor 1 = 0 when isPrefDisabled() is true and 1 xor 0 = 1 otherwise.
     */
    fun buildCommonParams(): UrlBuilder2 = this
        .addConfigId()
        .addManufacturer()
       .addPlatformParams()
        .addSignParams()
        .addConfigParam()
        .addExtraParams()
        .addOsVersion()
        .addUserParams()
        .addUserId()
        .addNetworkParams()
        .addBaseParams()
        .appendParam(StringLookup.lookup("",""), Pref.getString(StringLookup.lookup("",""), ""))
        .appendIntParam(StringLookup.lookup("",""), 1)
        .appendIntParam(StringLookup.lookup("",""), AppConfig.getInstance().getMode())
        .appendIntParam(StringLookup.lookup("",""), AppConfig.getInstance().getStatus())
        .appendParam(StringLookup.lookup("",""), App.configRemb().configValue())
        .appendIntParam(StringLookup.lookup("",""), if (ConfigChecks.isEnabled()) 0 else 1)
        .appendIntParam(StringLookup.lookup("",""), 1 xor if (ConfigChecks.isPrefDisabled()) 1 else 0)



    /**
     * 通用方法：如果 URL 中不存在该参数及取值，则追加；存在则跳过。
     */
    fun appendParam(param: String, value: String?): UrlBuilder2 {
        if (value == null) return this  // 安全忽略 null
        // The pair is matched as a substring of the whole URL, so repeating a call with the same
        // pair leaves url unchanged.
        if (url.contains("$param=$value")) return this
        // Uses & if the URL already contains the looked-up string and ? otherwise.
        url = if (url.contains(StringLookup.lookup("",""))) {
            "$url&$param=$value"
        } else {
            "$url?$param=$value"
        }
        return this
    }

   fun addUserParams(): UrlBuilder2 = appendParam(StringLookup.lookup("",""), App.user().userParam())


    fun appendIntParam(param: String, value: Int): UrlBuilder2 {
        // Converts to decimal text, so 1 becomes "1", and then follows appendParam's duplicate
        // skip.
        return appendParam(param, value.toString())
    }
}
