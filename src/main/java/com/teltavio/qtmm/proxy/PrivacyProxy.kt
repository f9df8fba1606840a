package com.teltavio.qtmm.proxy

import com.android.base.helper.Pref

/**
 * The user's privacy choice: once the agreement is accepted the SDKs may reach the privacy-sensitive calls;
 * until then (and while the app runs in its limited mode) they may not.
 */
object PrivacyProxy {
    private const val KEY_AGREED = "privacy_agreed"

    @Volatile
    var agreed: Boolean = false
        private set

    @Volatile
    var enabled: Boolean = false
        private set

    /** The user accepted the agreement: kept for later starts. */
    @JvmStatic
    fun ensurePrivacyAgreed() {
        agreed = true
        Pref.edit().putBoolean(KEY_AGREED, true).apply()
    }

    /** Full access for the SDKs, as far as the user agreed. */
    @JvmStatic
    fun enablePrivacy() {
        refreshPrivacy()
        enabled = agreed
    }

    /** Re-reads the stored choice; the SDKs keep the limited access. */
    @JvmStatic
    fun refreshPrivacy() {
        agreed = agreed || Pref.getBoolean(KEY_AGREED, false)
        enabled = false
    }
}
