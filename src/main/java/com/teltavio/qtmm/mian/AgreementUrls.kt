package com.teltavio.qtmm.mian

import app.config3.UrlBuilder

/** The agreement pages that the diary's settings open: the same as the start screen's. */
object AgreementUrls {
    val privacyPolicyUrl: String get() = UrlBuilder.baseUrl
    val userAgreementUrl: String get() = UrlBuilder.altUrl
}
