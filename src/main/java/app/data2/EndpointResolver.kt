/*
 * Picks a primary and a backup base address by testing ConfigChecks in a fixed priority order.
 * Each method returns the StringLookup result for the first test that passes.
 */
package app.data2

import app.config3.ConfigChecks
import app.strings.StringLookup

/**
 * 服务器基础地址与备份基础地址解析
 */
object EndpointResolver {

    /**
     * Branches are tested top to bottom and the first true one wins. If hasKeywordLower and
     * hasMarker are both true, the hasKeywordLower branch is used. The else branch means some
     * value is always returned.
     */
    @JvmStatic
    fun resolveServerUrl(): String {
        val checks = ConfigChecks
        return when {
            ConfigChecks.hasKeywordLower() -> StringLookup.lookup(
                "",
                ""
            )

            ConfigChecks.hasLowerKeyword() -> StringLookup.lookup(
                "",
                ""
            )

            ConfigChecks.containsMarker() -> StringLookup.lookup(
                "",
                ""
            )

            checks.containsMarkerOnly() -> StringLookup.lookup(
                "",
                ""
            )

            ConfigChecks.hasMarker() -> StringLookup.lookup(
                "",
                ""
            )

            else -> StringLookup.lookup(
                "",
                ""
            )
        }
    }

    /**
     * Uses the same branch order as resolveServerUrl, so both addresses come from matching
     * branches. Reordering only one method would break that pairing.
     */
    @JvmStatic
    fun resolveBackupUrl(): String {
        val checks = ConfigChecks
        return when {
            ConfigChecks.hasKeywordLower() -> StringLookup.lookup(
                "",
                ""
            )

            ConfigChecks.hasLowerKeyword() -> StringLookup.lookup(
                "",
                ""
            )

            ConfigChecks.containsMarker() -> StringLookup.lookup(
                "",
                ""
            )

            checks.containsMarkerOnly() -> StringLookup.lookup(
                "",
                ""
            )

            ConfigChecks.hasMarker() -> StringLookup.lookup(
                "",
                ""
            )

            else -> StringLookup.lookup(
                "",
                ""
            )
        }
    }
}
