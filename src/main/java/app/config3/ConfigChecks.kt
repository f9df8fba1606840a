/*
 * Answers yes/no questions about the rules text from App.configRemb(), mostly by testing whether
 * it equals, contains, starts with or ends with strings fetched through StringLookup. Some checks
 * also use the channel, a feature switch or a stored Pref flag. Each method rereads the rules on
 * every call, so results follow the current configuration.
 */
package app.config3

import appinfo.AppConfig
import app.strings.StringLookup
import app.util2.StringUtils2
import com.android.base.helper.Pref
import com.teltavio.qtmm.application.App

object ConfigChecks {

    // Any of these found in the configured rules counts as a match.
    private val secretKeywords = setOf(
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", "")
    )

    @JvmStatic
    fun isWhitelisted(): Boolean {
        val rules = App.configRemb().rules
        val channel = AppConfig.getInstance().channel
        // Exact match only: the rules must equal the channel followed by the looked-up suffix.
        val targetValue = channel + StringLookup.lookup("", "")
        return StringUtils2.equals(rules, targetValue)
    }

    @JvmStatic
    fun hasKeywordLower(): Boolean {
        // The rules are lowercased first, so an uppercase letter in the looked-up string would
        // never match.
        val rules = App.configRemb().rules.lowercase()
        return rules.contains(StringLookup.lookup("", ""))
    }

    @JvmStatic
    fun containsAnyKeyword(): Boolean {
        val rules = App.configRemb().rules
        // Blank rules return false before any keyword is tried.
        if (rules.isBlank()) return false
        return secretKeywords.any { rules.contains(it) }
    }

    @JvmStatic
    fun hasMarker(): Boolean {
        val rules = App.configRemb().rules
        return rules.isNotBlank() && rules.contains(StringLookup.lookup("", ""))
    }

    @JvmStatic
    fun startsWithMarker(): Boolean {
        val rules = App.configRemb().rules
        return rules.startsWith(StringLookup.lookup("", ""), ignoreCase = true)
    }

    @JvmStatic
    fun isFlagged(): Boolean {
        // True only when a marker or lowercase keyword is present and, in addition, either the
        // feature switch is on or the Pref flag is false.
        val hasFlag = hasMarker() || hasKeywordLower()
        val hasConditions = App.configRemb().isFeatureOn || isPrefDisabled()
        return hasFlag && hasConditions
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return App.configRemb().isFeatureOn
    }

    @JvmStatic
    fun isPrefDisabled(): Boolean {
        // Defaults to true when the key is absent, so a missing Pref reads as not disabled.
        return !Pref.getBoolean(StringLookup.lookup("", ""), true)
    }

    @JvmStatic
    fun hasLowerKeyword(): Boolean {
        val rules = App.configRemb().rules.lowercase()
        return rules.isNotBlank() && rules.contains(StringLookup.lookup("", ""))
    }

    @JvmStatic
    fun isPrefOff(): Boolean {
        return isPrefDisabled()
    }

    @JvmStatic
    fun isPrefSet(): Boolean {
        return Pref.getBoolean(StringLookup.lookup("", ""), false)
    }

    @JvmStatic
    fun containsMarker(): Boolean {
        val rules = App.configRemb().rules
        return rules.isNotBlank() && rules.contains(StringLookup.lookup("", ""))
    }

    fun containsFlag(): Boolean {
        return App.configRemb().rules.startsWith(StringLookup.lookup("", ""))
    }

    fun matchesEither(): Boolean {
        val channel = AppConfig.getInstance().channel
        val rules = App.configRemb().rules
        // Matches if the rules end with either of two looked-up prefixes joined to the channel.
        return rules.endsWith(StringLookup.lookup("", "") + channel) ||
               rules.endsWith(StringLookup.lookup("", "") + channel)
    }

    fun containsMarkerOnly(): Boolean {
        val rules = App.configRemb().rules
        return rules.contains(StringLookup.lookup("", ""))
    }

}
