/*
 * Builds the app's popups on Popup. Each public method creates a Popup from a layout, sets a
 * PopConfig and a style, wires its views inside the bind callback and shows it in the given
 * activity. Clicks end in caller callbacks, dismissals, analytics events or network calls. The
 * invite-code path chains three steps: code entry calls submitBound, a usable reply opens a
 * master-info popup on top, and a tap on its tv_cancel view calls getBoundFriend, which on success
 * stores the amount and dismisses both popups. Network observers are built with the popup's own
 * CompositeDisposable.
 */
package com.teltavio.qtmm.about_cocos.pop

import elmetix.ActivityStack
import elmetix.PatternChecker
import app.analytics.Analytics
import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.android.base.helper.SpanBuilder
import com.android.base.helper.ToastHelper
import com.android.base.helper.findView
import com.android.base.net.exception.ApiException
import com.bumptech.glide.Glide
import com.teltavio.qtmm.R
import com.teltavio.qtmm.about_cocos.pager.SplashActivity
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.databinding.PopFirstBinding
import com.teltavio.qtmm.databinding.PopLoginHintBinding
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.FriendBindRepository
import com.teltavio.qtmm.remote.model.VmBindMaster
import com.teltavio.qtmm.remote.model.VmMasterInfo
import com.teltavio.qtmm.views.dialogfragment.Popup
import com.teltavio.qtmm.views.dialogfragment.model.PopConfig
import app.config3.ConfigChecks
import deviceinfo.AppConfig
import io.reactivex.disposables.CompositeDisposable
import app.strings.StringLookup
import ui.ClickThrottle
import app.util2.Action
import app.util2.Callback2
import app.util2.StringUtils2

object NDialog {

    /**
     * Receives taps on the two clickable spans that buildClickableSpan puts into the first-open
     * hint text.
     */
    interface ClickListener {
        fun onPrivacyClick()
        fun onUserAgreementClick()
    }

    /**
     * Submits the binding for the invite code. On success it stores the returned amount in Pref
     * under a looked-up key, dismisses both the code-entry popup (dialogInfo) and the master-info
     * popup (dialog), toasts, and runs the optional listener. A reply without success only toasts,
     * so both popups stay open and the user can try again.
     */
    private fun bindMasterRequest(
        dialogInfo: Popup, dialog: Popup, invites: String, listener: Action?, compositeDisposable: CompositeDisposable
    ) {
        FriendBindRepository.getBoundFriend(invites).subscribe(object : BaseObserver<VmBindMaster>(compositeDisposable) {
            override fun onSuccess(item: VmBindMaster?) {
                // A null item also fails this check and takes the toast branch.
                if (item?.success == true) {
                    Pref.instance()
                        .putInt(StringLookup.lookup("", ""), item.amount).apply()
                    dialogInfo.dismiss()
                    dialog.dismiss()
                    ToastHelper.show(StringLookup.lookup("", ""))
                    listener?.run()
                } else {
                    ToastHelper.show(StringLookup.lookup("", ""))
                }
            }

            override fun onFailure(e: ApiException) {
                // Keeps the base failure handling, then toasts the exception's display message
                // only when it has one.
                super.onFailure(e)
                e.displayMessage?.let { info ->
                    ToastHelper.show(info)
                }
            }
        })
    }

    /**
     * Optional upgrade popup, cancelable by the user. Tapping tv_sure shows the progress bar,
     * hides cancel, relabels the button and passes the popup, bar and button to ok so the caller
     * can drive the download from there. Until then, cancel or close runs no, dismisses and
     * records an analytics pair.
     */
    @JvmStatic
    fun updateNormal(
        activity: Activity,
        desc: String?,
        version: String?,
        ok: Callback2<PopupViews>,
        no: Action
    ) {
        val upgrade = Popup.create(R.layout.pop_upgrade)
        upgrade.setConfig(
            PopConfig.Builder()
            .setTitle(StringLookup.lookup("", ""))
            .setCancelable(true)
            .build())
            .setStyle2(2)
            .setBindCallback { dialog, view, _ ->
                val contentHint = view.findViewById<TextView>(R.id.tv_upgrade_hint)
                val versionText = view.findViewById<TextView>(R.id.tv_apk_version)
                val cancel = view.findViewById<TextView>(R.id.tv_cancel)
                // The cancel label comes from the layout and is set again with an underline across
                // its full length.
                val cancelText = cancel.text.toString()
                val cancelTextPaint = SpanBuilder.of(cancelText).setUnderline(0, cancelText.length).build()
                cancel.text = cancelTextPaint
                val progress = view.findViewById<ProgressBar>(R.id.pb_load)
                val sure = view.findViewById<TextView>(R.id.tv_sure)
                versionText.text = version
                contentHint.text = desc
                // One listener serves the sure button, the cancel button and the root view,
                // switching on the clicked view's id; a root-view click acts only if its id is one
                // of those listed.
                val onClickListener = View.OnClickListener {
                    when (it.id) {
                        R.id.tv_sure -> {
                            progress.visibility = View.VISIBLE
                            cancel.visibility = View.GONE
                            sure.text = StringLookup.lookup("", "")
                            ok.back(PopupViews(upgrade, progress, sure))

                        }
                        R.id.tv_cancel, R.id.tv_close -> {
                            // Once a download has started, cancel is GONE, so cancel and close
                            // clicks are ignored from then on.
                            if (cancel.visibility != View.GONE) {
                                no.run()
                                Popup.dismissIfAdded(dialog!!)
                                Analytics.trackPair(
                                    StringLookup.lookup("", ""),
                                    StringLookup.lookup("", "")
                                )
                            }
                        }

                    }
                }
                cancel.setOnClickListener(onClickListener)
                sure.setOnClickListener(onClickListener)
                view.setOnClickListener(onClickListener)
                // Recorded every time the popup's views are bound.
                Analytics.trackEvent(StringLookup.lookup("", ""))
            }
            .showIn(activity)
    }

    /**
     * Non-cancelable notice with one button, which dismisses the popup and then runs call.
     */
    @JvmStatic
    fun showReLogin(activity: Activity, call: Action) {
        Popup.create(R.layout.dialog_normal)
            .setConfig(PopConfig.Builder().setCancelable(false).build())
            .setStyle2(0)
            .setBindCallback { dialog, view, _ ->
                val sure = view.findView<View>(2131362039)
                val hint = view.findView<TextView>(R.id.tv_hint)
                hint.text = StringLookup.lookup("", "")
                sure.setOnClickListener {
                    Popup.dismissIfAdded(dialog!!)
                    call.run()
                }
            }
            .showIn(activity)
    }

    /**
     * Finds two looked-up phrases in seeContent and makes each clickable. The first routes to
     * onUserAgreementClick, the second to onPrivacyClick, and both share the same drawing style.
     */
    private fun buildClickableSpan(seeContent: String, listener: ClickListener): SpannableString {
        val agreementIndex = seeContent.indexOf(StringLookup.lookup("", ""))
        val spannableString = SpannableString(seeContent)
        // each link covers the six characters starting at its match
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onUserAgreementClick()
            }

            // Replaces the default link look: a color parsed from a looked-up string, fake bold
            // text and no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor(StringLookup.lookup("", ""))
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, agreementIndex, agreementIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val privacyIndex = seeContent.indexOf(StringLookup.lookup("", ""))
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onPrivacyClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor(StringLookup.lookup("", ""))
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Looks up the master behind the invite code through submitBound. An unusable reply only
     * toasts; otherwise the master-info popup opens on top of the still-open code-entry popup.
     */
    private fun requestMasterInfo(
        activity: Activity,
        invites: String,
        dialog: Popup,
        listener: Action,
        compositeDisposable: CompositeDisposable
    ) {
        FriendBindRepository.submitBound(invites).subscribe(object : BaseObserver<VmMasterInfo>(compositeDisposable) {
            override fun onSuccess(item: VmMasterInfo?) {
                // && binds tighter than ||, so this reads item == null || (no nickname && no
                // photo). A reply that has only a photo URL still opens the popup.
                if (item == null || StringUtils2.isEmpty(item.nickName) && StringUtils2.isEmpty(item.photoUrl)) {
                    ToastHelper.show(StringLookup.lookup("", ""))
                } else {
                    showMasterInfo(activity, item, invites, dialog, listener)
                }
            }
        })
    }

    /**
     * Shows the found master's nickname and avatar and hides the prize amount. tv_sure only closes
     * this popup. tv_cancel submits the binding through bindMasterRequest, using this popup's own
     * disposable set and passing the code-entry popup along so both can be dismissed.
     */
    private fun showMasterInfo(
        activity: Activity, data: VmMasterInfo, invites: String,
        dialogInfo: Popup, listener: Action
    ): Popup {
        return Popup.create(R.layout.friend_bind_master_info_layout)
            .setConfig(PopConfig.Builder().setTitle(StringLookup.lookup("", "")).build())
            .setStyle2(0)
            .setBindCallback { dialog, view, compositeDisposable ->
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val tvHint = view.findViewById<TextView>(com.heytap.msp.mobad.api.R.id.textView)
                val tvPrizeAmount = view.findViewById<TextView>(R.id.tv_prize_amount)
                val ivHeader = view.findViewById<ImageView>(R.id.iv_header)
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                val tvSure = view.findViewById<TextView>(R.id.tv_sure)
                tvHint.text = StringLookup.lookup("", "")
                tvSure.setOnClickListener { Popup.dismissIfAdded(dialog) }
                tvCancel.setOnClickListener {
                    bindMasterRequest(dialogInfo, dialog, invites, listener, compositeDisposable)
                }
                tvName.text = data.nickName
                tvPrizeAmount.visibility = View.GONE
                // Glide.with(activity) ties the avatar load to the activity's lifecycle.
                Glide.with(activity).load(data.photoUrl).into(ivHeader)
            }.showIn(activity)
    }

    /**
     * Code-entry popup. The tv_sure_10 view is selected and enabled only while the field holds
     * text. A tap checks the text with PatternChecker.containsMatch. On a match with a non-null
     * listener it calls requestMasterInfo. A failed check toasts, and a null listener makes a
     * matching tap do nothing.
     */
    @JvmStatic
    fun showInsertInviteCode(activity: Activity, listener: Action?): Popup {
        return Popup.create(R.layout.friend_bind_layout)
            .setConfig(PopConfig.Builder().setTitle(StringLookup.lookup("", "")).build())
            .setStyle2(0)
            .setBindCallback { dialog, view, compositeDisposable ->
                val tvSure = view.findViewById<View>(R.id.tv_sure_10)
                val etInvitesText = view.findViewById<EditText>(R.id.et_invites_text)
                etInvitesText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    // Runs after every edit, so clearing the field turns the button off again.
                    override fun afterTextChanged(s: Editable) {
                        tvSure.isSelected = s.toString().isNotEmpty()
                        tvSure.isEnabled = s.toString().isNotEmpty()
                    }
                })
                tvSure.setOnClickListener {
                    if (PatternChecker.containsMatch(etInvitesText.text.toString())) {
                        if (listener != null)
                            requestMasterInfo(
                                activity,
                                etInvitesText.text.toString(),
                                dialog,
                                listener,
                                compositeDisposable
                            )
                    } else {
                        ToastHelper.show(StringLookup.lookup("", ""))
                    }
                }
            }.showIn(activity)
    }

    /**
     * Back-press handler for showFirstOpenHint: it dismisses the popup and runs the action, just
     * as the sure button does.
     */
    private fun dismissAndCallback(listener: Action, dialogInfo: Popup) {
        Popup.dismissIfAdded(dialogInfo)
        listener.run()
    }

    /**
     * Lambda form of the same step for readProtocol; the callback's return value is dropped.
     */
    private fun dismissAndInvoke(callback: () -> Any?, dialogInfo: Popup) {
        Popup.dismissIfAdded(dialogInfo)
        callback()
    }

    /**
     * Forced upgrade popup. It is not cancelable, and the cancel label is set INVISIBLE, so it
     * keeps its layout space but cannot be seen. Only tv_sure gets a listener. Tapping it shows
     * progress, relabels the button and passes the popup, bar and button to ok.
     */
    @JvmStatic
    fun updateMust(
        activity: Activity,
        desc: String?,
        version: String?,
        ok: Callback2<PopupViews>,
        no: Action?
    ) {
        val upgrade = Popup.create(R.layout.pop_upgrade)
        upgrade.setConfig(
            PopConfig.Builder()
                .setTitle(StringLookup.lookup("", ""))
                .setCancelable(false)
                .build())
            .setStyle2(2)
            .setBindCallback { _, view, _ ->
                val contentHint = view.findViewById<TextView>(R.id.tv_upgrade_hint)
                val versionText = view.findViewById<TextView>(R.id.tv_apk_version)

                val cancel = view.findViewById<TextView>(R.id.tv_cancel)
                cancel.text = SpanBuilder.of(cancel.text.toString()).setUnderline(0, cancel.text.length).build()
                cancel.visibility = View.INVISIBLE
                val progress = view.findViewById<ProgressBar>(R.id.pb_load)
                versionText.text = version
                contentHint.text = desc
                val sure = view.findViewById<TextView>(R.id.tv_sure)
                sure.setOnClickListener {
                    when (it.id) {
                        R.id.tv_sure -> {
                            progress.visibility = View.VISIBLE
                            sure.text = StringLookup.lookup("", "")
                            ok.back(PopupViews(upgrade, progress, sure))
                        }
                        R.id.tv_close -> {
                            ok.back(PopupViews(upgrade, progress, sure))
                        }
                    }
                }
                Analytics.trackEvent(StringLookup.lookup("", ""))
            }
            .showIn(activity)
    }

    /**
     * First-launch consent popup. The content view shows the license string formatted with the
     * account value, and the hint view turns the protocol text into two links. Sure dismisses and
     * runs action, and back press does the same. The underlined cancel text finishes the hosting
     * activity instead.
     */
    fun showFirstOpenHint(activity: Activity, listener: ClickListener, action: Action) {
        val rom = AppConfig.instance().account
        val s = if (ConfigChecks.hasLowerKeyword()) {
            "$rom"
        } else {
            rom
        }

        val content1 = activity.getString(R.string.license, s)
        val content3 = activity.getString(R.string.protocol211010)
        val config = PopConfig.Builder().setCancelable(false).build()
        Popup.create(R.layout.pop_first_open)
            .setConfig(config)
            .setStyle2(1)
            .setConfig(PopConfig.Builder()
                .setCancelable(!ConfigChecks.isPrefOff())
                .setTitle(StringLookup.lookup("", ""))
                .setCancelable(false)
                .build()
            )
            .setBackListener { dialog ->
                dismissAndCallback(action, dialog)
            }
            .setBindCallback { dialog, view, _ ->
                val binding = PopFirstBinding.bind(view)
                // Underlines the bound contentText through its paint flag rather than with a span.
                binding.contentText.paint.isUnderlineText = true
                view.findViewById<View>(2131362174)
                val tvHint = view.findViewById<TextView>(R.id.tv_hint)
                val btSure = view.findViewById<View>(2131364488)
                val tvCancelView = view.findViewById<TextView>(R.id.tv_cancel_text)
                val tvContent = view.findViewById<TextView>(2131364448)
                val secondStr = BaseApp.instance().getString(R.string.nodo)
                val underlineStr = SpanBuilder.of(secondStr).setUnderline(0, secondStr.length).build()
                tvCancelView.text = underlineStr
                tvContent.text = content1
                btSure.visibility = View.VISIBLE
                tvCancelView.visibility = View.VISIBLE
                tvHint.isClickable = true
                // LinkMovementMethod lets the ClickableSpans receive taps; without it the links
                // are drawn but do nothing.
                tvHint.movementMethod = LinkMovementMethod.getInstance()
                tvHint.text = buildClickableSpan(content3, listener)

                btSure.setOnClickListener {
                    dialog.dismiss()
                    action.run()
                }
                tvCancelView.setOnClickListener {
                    // Declining closes the hosting activity without dismissing the popup or
                    // running action.
                    activity.finish()
                }
            }
            .showIn(activity)
    }

    /** The agreement hint before sign-in, as the login screen names its parts. */
    fun showReadProtocol(
        context: Activity,
        onAgree: () -> Unit,
        onCancel: () -> Unit,
        onYsClick: () -> Unit,
        onSubscribeClick: () -> Unit
    ) = readProtocol(context, onAgree, { onCancel(); 0 }, onSubscribeClick, onYsClick)

    /**
     * Login agreement hint. secondText dismisses and then runs ok. firstText runs user and
     * thirdText runs privacy, and neither dismisses. Back press dismisses and runs callback.
     * showReadProtocol maps onto this in a different order: onSubscribeClick becomes user,
     * onYsClick becomes privacy, and onCancel is wrapped to return 0.
     */
    fun readProtocol(
        activity: Activity,
        ok: () -> Unit,
        callback: () -> Int,
        user: () -> Unit,
        privacy: () -> Unit
    ) {
        Popup.create(R.layout.pop_login_hint)
            .setStyle2(2)
            .setConfig(PopConfig.Builder()
                .setTitle("")
                .build()
            )
            .setBindCallback { dialog, view, _ ->
                val binding = PopLoginHintBinding.bind(view)
                // Access views using ViewBinding
                val firstText = binding.firstText
                val thirdText = binding.thirdText
                val secondText = binding.secondText
                binding.firstText.text = StringLookup.lookup("", "")
                // with(ClickThrottle) brings setThrottledClickListener into scope for all three
                // views.
                with(ClickThrottle) {
                    setThrottledClickListener(secondText) {
                        Popup.dismissIfAdded(dialog)
                        ok()
                    }
                    setThrottledClickListener(firstText) {
                        user()
                    }
                    setThrottledClickListener(thirdText) {
                        privacy()
                    }
                }
            }
            .setBackListener { dialogInfo ->
                dismissAndInvoke(callback, dialogInfo)
            }
            .showIn(activity)
    }

    /**
     * Non-cancelable confirm. tv_sure dismisses, calls App.logout and ActivityStack.finishAll,
     * then starts SplashActivity from the given activity. Any other wired view, here tv_cancel,
     * only dismisses.
     */
    fun logout(activity: Activity) {
        Popup.create(R.layout.pop_logout)
            .setStyle2(2)
            .setConfig(
                PopConfig.Builder()
                .setCancelable(false)
                .setTitle("")
                .build())
            .setBindCallback { dialog, view, _ ->
                val listener = View.OnClickListener {
                    if (it.id == R.id.tv_sure) {
                        Popup.dismissIfAdded(dialog!!)
                        App.logout()
                        ActivityStack.finishAll()
                        SplashActivity.start(activity)
                    } else {
                        Popup.dismissIfAdded(dialog!!)
                    }
                }
                view.findViewById<View>(R.id.tv_sure).setOnClickListener(listener)
                view.findViewById<View>(R.id.tv_cancel).setOnClickListener(listener)
            }
            .showIn(activity)
    }

    /**
     * Cancelable tips popup. tv_sure dismisses and then runs the optional listener; tv_cancel and
     * tv_close only dismiss.
     */
    fun closeAccount(activity: Activity, listener: Action?) {
        Popup.create(R.layout.pop_trans_tips)
            .setConfig(PopConfig.Builder().setCancelable(true).build())
            .setStyle2(0)
            .setBindCallback { dialog, view, _ ->
                view.findViewById<View>(R.id.tv_close).setOnClickListener { dialog.dismiss() }
                val ok = view.findViewById<View>(R.id.tv_sure)
                ok.setOnClickListener {
                    dialog.dismiss()
                    listener?.run();
                }
                val cancel = view.findViewById<View>(R.id.tv_cancel)
                // Null-safe calls let a layout without these views still bind.
                cancel?.setOnClickListener { dialog.dismiss() }
                val close = view.findViewById<View>(R.id.tv_close)
                close?.setOnClickListener { dialog.dismiss() }
            }
            .showIn(activity)
    }
}
