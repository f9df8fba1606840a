/*
 * Concrete presenter built on WxLoginPager. startLogin shows the login UI unless
 * ConfigChecks.isPrefOff is true; in that case it sends the view straight to main. That path and
 * skipLogin both report through loginReporter when the current user has no userId, then record an
 * analytics pair. An auth code passed to onAuthCode reports a hit and is handed to doLogin.
 */
package com.teltavio.qtmm.about_cocos.pager.login

import ads.request.HitReporter
import app.analytics.Analytics
import android.content.Intent
import com.teltavio.qtmm.application.App
import app.config3.ConfigChecks
import app.strings.StringLookup
import util.TextChecks

class LoginPresenter : WxLoginPager() {


    override fun startLogin() {
        // Any further call is a no-op while loginStarted stays true.
        if (loginStarted) {
            return
        }

        loginStarted = true
        // When the pref is not off, the login UI is shown and the method returns early, skipping
        // the userId check.
        if (!ConfigChecks.isPrefOff()) {
            showLogin()
            Analytics.trackPair(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "")
            )
            return
        }
        if (view != null) {
            view?.goMain()
        }
        val user = App.user()
        if (TextChecks.isEmpty(user.userId())) {
            loginReporter.report(StringLookup.lookup("", ""))
        }
        Analytics.trackPair(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
        )
    }

    override fun skipLogin() {

        val user = App.user()
        if (TextChecks.isEmpty(user.userId())) {
            loginReporter.report(StringLookup.lookup("", ""))
        }
        if (view != null) {
            view?.goMain()
        }
        Analytics.trackPair(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
        )
    }

    override fun release() {

        super.release()

    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onAuthCode(code: String?) {
        HitReporter.reportResume(
                ""
        )
        doLogin(code)
    }

    override fun onCleared() {

    }


}
