/*
 * Shows an about screen with a title bar, version text, device model and a company line, and lets
 * taps on two text views open pages in the in-app browser. onCreate adjusts the window before
 * delegating to the base class. initViews fills the views and registers this activity as their
 * click listener, and onClick routes each tap by view id.
 */
package com.teltavio.qtmm.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.analytics.Analytics
import appinfo.AppConfig
import app.config3.ConfigChecks
import app.config3.UrlBuilder
import app.strings.StringLookup

import com.kwad.sdk.R
import com.teltavio.qtmm.about_cocos.base.BaseAdaptActivity
import com.teltavio.qtmm.about_cocos.view.ActionBarView
import com.teltavio.qtmm.remote.model.VmConf
import com.teltavio.qtmm.support_tech.browser.BrowserActivity

class AboutActivity : BaseAdaptActivity(), View.OnClickListener {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is added, so these window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        super.onCreate(savedInstanceState)

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }



    /**
     * Closes the given activity; the view parameter is not read.
     */
    private fun finishActivity(activity: AboutActivity, view: View) {
        activity.finish()
    }

    override fun initViews() {


        // Each chained call is skipped if the previous step returns null, so a missing action bar
        // leaves the title and back handler unset.
        findView<ActionBarView>(R.id.action_bar)?.getActionView(2131623957)
            ?.setTitle(StringLookup.decode("", ""))?.setLeftClickListener {
                finishActivity(this, it)
            }

        // Inserts the decoded value into the version_title format string.
        findView<TextView>(R.id.versionTextView)?.text = getString(R.string.version_title, StringLookup.decode("", ""))

        findView<TextView>(R.id.btBaseUrl)?.setOnClickListener(this)
        findView<TextView>(R.id.contact_qq)?.setOnClickListener(this)
        val companyTextView = findView<TextView>(R.id.companyView)
        val deviceTextView = findView<TextView>(R.id.deviceView)
        // Unlike the nullable findView calls, this result is not null-checked, so the layout must
        // contain view_back.
        findViewById<View>(R.id.view_back).setOnClickListener(this)
        deviceTextView?.text = AppConfig.currentDevice().model


        // Both branches fall back to the device brand when no company is configured
        val strCompany = if (ConfigChecks.hasMarker()) {
            VmConf.load().company ?: AppConfig.currentDevice().brand
        } else {
            VmConf.load().company ?: AppConfig.currentDevice().brand
        }

        // The company name, or the device brand when none is set, is joined with a decoded suffix.
        companyTextView?.text = strCompany + StringLookup.decode("", "")
    }


    /**
     * Each tapped view is matched by id; ids not listed do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btBaseUrl -> {
                // Opens the page first, then records an analytics event for the tap.
                BrowserActivity.start(this, UrlBuilder.baseUrl)
                Analytics.trackPair(StringLookup.decode("", ""), StringLookup.decode("", ""))
            }
            R.id.contact_qq -> {
                BrowserActivity.start(this, UrlBuilder.altUrl)
                Analytics.trackPair(StringLookup.decode("", ""), StringLookup.decode("", ""))
            }
            R.id.view_back -> {
                finish()
            }

        }
    }


}
