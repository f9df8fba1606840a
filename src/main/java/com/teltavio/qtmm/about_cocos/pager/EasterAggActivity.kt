/*
 * Shows a hidden diagnostics screen that is opened by a timed two-view touch gesture wired in
 * setEasterAgg. It lists account, location, channel and configuration values, and lets the user
 * switch the network environment or toggle two logging flags. initViews binds the views, attaches
 * listeners, restores both switches from Pref and then calls refreshInfo, which fills the texts
 * and marks the current NetEnv button as selected. Picking an environment stores it in Pref and,
 * once the write succeeds, logs out, finishes every stacked activity and restarts from
 * SplashActivity.
 */
package com.teltavio.qtmm.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import app.gesture.DoubleTapListener
import app.strings.StringLookup
import elmetix.ActivityStack
import com.android.base.helper.MessageBuilder
import com.android.base.helper.Pref
import com.android.base.helper.ToastHelper
import com.android.base.net.NetEnv
import com.teltavio.qtmm.R
import com.teltavio.qtmm.about_cocos.base.BaseAdaptActivity
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.model.VmConf
import norrelia.SdkInitializer
import app.config3.ConfigChecks
import app.Logger2

class EasterAggActivity : BaseAdaptActivity(), View.OnClickListener {

    /**
     * These view references are filled in initViews and stay null if the layout lacks the id, so
     * every later use goes through a safe call.
     */
    var vTest: TextView? = null
    var vStaging: TextView? = null
    var vProduction: TextView? = null
    private var infoText: TextView? = null
    var vPhone: TextView? = null
    var vWechatId: TextView? = null
    var vAccessKey: TextView? = null
    var vDev: TextView? = null
    var vGameSource: TextView? = null
    var vLbs: TextView? = null
    var vMarket: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_easter_agg

    override fun initViews() {
        vProduction = findView(R.id.production) as TextView?
        vStaging = findView(R.id.staging) as TextView?
        vTest = findView(R.id.test) as TextView?
        vDev = findView(R.id.dev) as TextView?

        vPhone = findView(R.id.phone) as TextView?
        vWechatId = findView(R.id.wechatId) as TextView?
        vMarket = findView(R.id.market) as TextView?
        vLbs = findView(R.id.lbs) as TextView?
        vAccessKey = findView(R.id.access_key) as TextView?
        vGameSource = findView(R.id.game_source) as TextView?
        val debugView = findView(R.id.debug) as Switch?
        val showLog = findView(R.id.show_log) as Switch?
        infoText = findView(R.id.info) as TextView?

        findView<View>(R.id.pop_test)?.setOnClickListener { view: View? ->
            onPopTestClick(
                this,
                view
            )
        }
        // The four environment buttons share onClick, which branches on the view id, while the
        // copy fields get their own lambdas.
        vProduction?.setOnClickListener(this)
        vStaging?.setOnClickListener(this)
        vTest?.setOnClickListener(this)
        vDev?.setOnClickListener(this)
        vAccessKey?.setOnClickListener { view -> onAccessKeyClick(view) }
        vWechatId?.setOnClickListener { view -> onWechatIdClick(view) }
        vGameSource?.setOnClickListener { view -> onGameSourceClick(view) }

        // Each switch's checked state is restored before its listener is attached, so restoring
        // the saved value does not call the change handler or write the value back.
        showLog?.apply {
            setChecked(
                Pref.getBoolean(
                    StringLookup.lookup("", ""),
                    false
                )
            )
            setOnCheckedChangeListener { buttonView, isChecked ->
                onShowLogChanged(buttonView, isChecked)
            }
        }
        debugView?.apply {
            setChecked(
                Pref.getBoolean(
                    StringLookup.lookup("", ""),
                    false
                )
            )
            setOnCheckedChangeListener { buttonView, isChecked ->
                onDebugChanged(buttonView, isChecked)
            }
        }

        // This runs only once per screen creation, and no toggle handler calls it again, so the
        // texts show the values as they were when the screen was built.
        refreshInfo()
    }

    private fun onPopTestClick(activity: EasterAggActivity, it: View?) {
        PopTestActivity.start(activity)
    }

    override fun onClick(v: View) {
        // The dev id returns early, which skips the Pref write and the restart. Any unknown id
        // yields null, and that null is still passed to putString.
        val defName: String? = when (v.id) {
            R.id.dev -> {
                StringLookup.lookup("", "")
                return
            }
            R.id.production -> StringLookup.lookup("", "")
            R.id.staging -> StringLookup.lookup("", "")
            R.id.test -> StringLookup.lookup("", "")
            else -> null
        }
        // commit() writes synchronously and reports success, so the restart below only happens
        // after the value has been stored.
        val commit = Pref.edit().putString(StringLookup.lookup("", ""), defName).commit()
        if (commit) {
            // Logging out and finishing the whole activity stack before starting the splash screen
            // means the app comes back up fresh after the stored value changed.
            App.logout()
            ActivityStack.finishAll()
            SplashActivity.start(this)
        }
    }

    private fun onAccessKeyClick(view: View) {
        MessageBuilder.copyText(App.user().accessKey)
        ToastHelper.show(StringLookup.lookup("", ""))
    }

    private fun onWechatIdClick(view: View) {
        MessageBuilder.copyText(App.user().wechatId)
        ToastHelper.show(StringLookup.lookup("", ""))
    }

    private fun onGameSourceClick(view: View) {
        val gameSource = App.configRemb().gameSource
        MessageBuilder.copyText(gameSource)
        ToastHelper.show(StringLookup.lookup("", ""))
    }

    /**
     * The change takes effect in App at once, while apply() saves it to Pref in the background.
     */
    private fun onShowLogChanged(buttonView: CompoundButton, isChecked: Boolean) {
        App.setShowLog(isChecked)
        Pref.edit().putBoolean(StringLookup.lookup("", ""), isChecked).apply()

    }

    private fun onDebugChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger2.enabled = isChecked
        Pref.edit().putBoolean(StringLookup.lookup("", ""), isChecked).apply()
    }

    companion object {
        /**
         * This value lives in the companion object, so it is shared by every pair of views wired
         * through setEasterAgg. It starts at 0, so touching view2 alone opens nothing unless view1
         * was touched shortly before.
         */
        private var tapStartMillis: Long = 0

        // Opens this screen when view2 is touched within 3 seconds after view1.
        fun setEasterAgg(
            activity: BaseAdaptActivity?,
            view1: View,
            view2: View,
        ) {
            view1.setOnTouchListener(DoubleTapListener {
                tapStartMillis = System.currentTimeMillis()
            })

            view2.setOnTouchListener(DoubleTapListener {
                // For example, a view1 gesture at 10000 ms followed by a view2 gesture at 12500 ms
                // gives 2500 < 3000, and the screen opens. A view2 gesture at 13000 ms gives
                // exactly 3000, which fails the check.
                if (System.currentTimeMillis() - tapStartMillis < 3000) {
                    // When activity is null the gesture is accepted but nothing is started.
                    if (activity != null) {
                        start(activity)
                    }
                }
            })
        }

        fun start(context: Context) {
            val intent = Intent(context, EasterAggActivity::class.java)
            context.startActivity(intent)
        }


    }

    private fun refreshInfo() {
        val debugKey = StringLookup.lookup("", "")
        // The stored boolean is negated, so an unset key (default false) is displayed as true.
        val ssid = !Pref.getBoolean(debugKey, false)
        vPhone?.text =
            (StringLookup.lookup("", "") + ssid + StringLookup.lookup("", "") + run {
                // Because && short-circuits, isPrefDisabled is only called when containsAnyKeyword
                // returns true. The block yields true only when both checks hold.
                val containsAnyKeyword = ConfigChecks.containsAnyKeyword()
                containsAnyKeyword && ConfigChecks.isPrefDisabled()
            } + StringLookup.lookup("", "") + App.configRemb().getChannel() + StringLookup.lookup("", "") + ConfigChecks.isPrefOff() + "").trimIndent()
        vWechatId?.text = StringLookup.lookup("", "") + App.user().wechatId
        vAccessKey?.text = StringLookup.lookup("", "") + App.user().accessKey
        // App.isRestrict picks one of two leading labels, and the latitude and longitude from the
        // remote config follow it.
        vLbs?.text =
            (if (App.isRestrict()) StringLookup.lookup("", "") else StringLookup.lookup("", "")) + StringLookup.lookup(
                "",
                ""
            ) + App.configRemb().getLat() + StringLookup.lookup("", "") + App.configRemb().getLon()
        vMarket?.text =
            StringLookup.lookup("", "") + Pref.getString(StringLookup.lookup("", ""), "") + StringLookup.lookup(
                "",
                ""
            ) + App.configRemb().getOldChannel() + StringLookup.lookup("", "") + App.configRemb().getChannel()
        var sb = StringBuilder()
        // append returns the same builder, so reassigning sb keeps the same object. The config
        // object is added through its string form.
        sb =
            sb.append(
                StringLookup.lookup(
                    "",
                    ""
                ) + App.configRemb()
            ).append("\n\n")
        // trimIndent drops the trailing blank line that the "\n    " suffix creates, so only the
        // two "\n" appended afterwards separate the blocks.
        sb = sb.append(
            (StringLookup.lookup(
                "",
                ""
            ) + VmConf.getInstance().androidAdIds + StringLookup.lookup(
                "",
                ""
            ) + SdkInitializer.buildSignature() + "\n    ").trimIndent()
        ).append("\n\n")
        infoText?.text = sb.toString()
        // NetEnv.current() is compared with the looked-up names in order, and the first match
        // wins. Any value that matches none of them marks the production button, so exactly one
        // button ends up selected.
        when (NetEnv.current()) {
            StringLookup.lookup("", "") -> vTest?.isSelected = true
            StringLookup.lookup("", "") -> vStaging?.isSelected =
                true
            StringLookup.lookup("", "") -> vDev?.isSelected =
                true
            else -> vProduction?.isSelected = true
        }
    }


}
