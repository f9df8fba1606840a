/*
 * Picks service URLs from the rule checks in ConfigChecks and builds request URLs from the device,
 * channel and user identifiers. baseUrl and defaultUrl are recomputed on each read, and url and
 * altUrl forward to them.
 */
package app.config3

import appinfo.AppConfig
import app.strings.StringLookup
import com.android.base.net.NetParams
import com.teltavio.qtmm.application.App

object UrlBuilder {

    // Chosen from the configured rules on every access.
    @JvmStatic
    val baseUrl: String
        get() = when {
            // The first check that holds decides the value, and later branches are reached only
            // when every earlier check is false.
            ConfigChecks.hasLowerKeyword() -> StringLookup.lookup("", "")
            ConfigChecks.containsMarker() -> StringLookup.lookup("", "")
            ConfigChecks.hasKeywordLower() -> StringLookup.lookup("", "")
            ConfigChecks.containsMarkerOnly() -> StringLookup.lookup("", "")
            ConfigChecks.hasMarker() -> StringLookup.lookup("", "")
            else -> StringLookup.lookup("", "")
        }

    @JvmStatic
    val url: String
        get() = baseUrl

    @JvmStatic
    val defaultUrl: String
        get() = when {
            ConfigChecks.hasLowerKeyword() -> StringLookup.lookup("", "")
            ConfigChecks.containsMarker() -> StringLookup.lookup("", "")
            ConfigChecks.hasKeywordLower() -> StringLookup.lookup("", "")
            ConfigChecks.containsMarkerOnly() -> StringLookup.lookup("", "")
            ConfigChecks.hasMarker() -> StringLookup.lookup("", "")
            else -> StringLookup.lookup("", "")
        }

    @JvmStatic
    val altUrl: String
        get() = defaultUrl

    @JvmStatic
    fun buildQueryUrl(): String {
        val deviceId = AppConfig.getInstance().deviceId
        val channel = AppConfig.getInstance().channel
        val userId = App.userId()
        // The device id, channel and user id are interleaved with four looked-up fragments, in
        // that order.
        return "${StringLookup.lookup("", "")}$deviceId${StringLookup.lookup("", "")}$channel${StringLookup.lookup("", "")}$userId${StringLookup.lookup("", "")}"
    }

    fun digestParam(data: String): String {
        // The digest prefix from NetParams is prepended before UrlBuilder2 adds its common
        // parameters.
        return UrlBuilder2.getInstance(NetParams.digestPrefix() + data)
            .buildCommonParams().url
    }

    fun digestValue(data: String?): String {
        // A null argument throws NullPointerException here and never reaches UrlBuilder2.
        return UrlBuilder2.getInstance(data!!)
            .buildCommonParams().url
    }
}
