/*
 * Shows the login screen, choosing one of two layouts by whether the stored config marks a new
 * user, and gates entry on a consent checkbox. initViews wires the views, starts a pulsing
 * animation on the login image, and creates a LoginContext bound to this activity as its
 * LoginView. Clicks are passed to that context, which calls back into showLoading, hideLoading and
 * goMain. The exitDirectly flag, read from the launch intent, decides whether goMain opens
 * AppActivity and whether Back finishes at once or needs a second press within DOUBLE_BACK_PERIOD.
 * Some margins are adjusted in code on short screens.
 */
package com.teltavio.qtmm.about_cocos.pager.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.alimm.tanx.ui.image.glide.Glide
import com.android.base.helper.ActivityUtils
import com.android.base.helper.ResultHelper
import com.android.base.helper.ToastHelper
import com.teltavio.qtmm.R
import com.teltavio.qtmm.about_cocos.base.BaseAdaptActivity
import com.teltavio.qtmm.about_cocos.pager.EasterAggActivity
import com.teltavio.qtmm.about_cocos.pop.NDialog
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.support_tech.browser.BrowserActivity
import org.cocos2dx.javascript.AppActivity
import ads.request.HitReporter
import app.analytics.Analytics
import app.config3.ConfigChecks
import appconfig.SessionManager
import app.config3.UrlBuilder
import elmetix.ActivityStack

class LoginActivity : BaseAdaptActivity(), View.OnClickListener,
    LoginView {
    /**
     * Time of the last Back press in milliseconds. Starting at 0 means the first press always
     * falls outside the double-press window.
     */
    private var lastBackTime = 0L
    private var loginContext: LoginContext? = null
    private var agreeBox: CheckBox? = null
    private var loginButton: TextView? = null
    /**
     * Created lazily by loading() and then reused. It stays null if no loading was ever shown.
     */
    private var loadingDialog: ResultHelper.Loader? = null
    private var loadingContainer: ViewGroup? = null

    var anim: Animator? = null

    override fun getLayoutId(): Int {
        // isNew() reads the config on each call, so the layout and the later margin checks follow
        // the same stored flag.
        return if (isNew()) {
            R.layout.activity_login_5
        } else {
            R.layout.activity_login1
        }
    }

    private var exitDirectly: Boolean = false

    override fun initViews() {
        // Read first because goMain and handleBack branch on it. It defaults to false when the
        // extra is missing.
        exitDirectly = intent.getBooleanExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), false)
        loadingContainer = findView(R.id.rl_login_loading_container) as ViewGroup?
        updateLogoVisibility()
        if (isNew()) {
            val bub1 = findView(R.id.bub_1) as ImageView?
            val bub2 = findView(R.id.bub_2) as ImageView?
            Glide.with(this).load(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).into(bub1)
            Glide.with(this).load(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).into(bub2)
        }
        val iv_login = findView(R.id.iv_login) as ImageView?
        val iv_privacyInfo = findView(R.id.tv_ys_1) as TextView?
        val iv_agree = findView(R.id.tv_terms_2) as TextView?
        val tv_title1 = findView(R.id.tv_title1) as TextView?
        agreeBox = findView(R.id.cb_agree) as CheckBox?
        agreeBox?.setChecked(!App.configRemb().isNewUser())
        loginButton = findView(R.id.btn_main) as TextView?
        val loginRes = if (ConfigChecks.isPrefDisabled()) R.drawable.beg2 else R.drawable.zx
        iv_login?.setImageResource(loginRes)
        // Tapping the title toggles the checkbox, giving it a larger tap target.
        tv_title1?.let {
            it.setOnClickListener {
                agreeBox?.let {
                    it.isChecked = !it.isChecked
                }
            }
        }
        if (iv_login != null) {
            iv_login.setOnClickListener(this)
            startPulseAnim(iv_login)
        }
        iv_privacyInfo?.setOnClickListener(this)
        iv_agree?.setOnClickListener(this)
        loginButton?.setOnClickListener(this)
        ActivityUtils.setup(loginButton)
        // The main button is enabled only when ConfigChecks.isPrefDisabled() is true.
        updateLoginButtonState()
        Analytics.trackEvent(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        // Built after the views, listeners and loadingContainer are ready, so callbacks such as
        // showLoading find what they need.
        val ctx = LoginContext(lifecycle)
        loginContext = ctx
        ctx.bindView(this@LoginActivity)

        // 小屏时调整 iv_login 位置
        if (iv_login != null) {
            setSmallScreenBottomMargin(iv_login)
        }

        // 调整顶部 logo 图片位置
        val iv_top_logo = findViewById<ImageView>(R.id.iv_head)
        setSmallScreenTopMargin(iv_top_logo)

        // 调整协议勾选框位置
        val agree_checkbox = findViewById<View>(R.id.cb_agree)
        setSmallScreenButtonMargin(agree_checkbox)

        // 彩蛋
        val e1 = findView<View>(R.id.tv_e1)
        // The easter egg is wired only when both views exist in the chosen layout.
        if (e1 != null) {
            val e2 = findView<View>(R.id.tv_e2)
            if (e2 != null) {
                EasterAggActivity.setEasterAgg(this, e1, e2)
            }
        }

        HitReporter.reportLaunch()
    }

    private fun startPulseAnim(view: View) {
        // Clears any earlier animation first, so repeated calls don't leave two sets running on
        // the view.
        cancelAnim()
        val scaleX = ObjectAnimator.ofFloat(view, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1.0f, 1.1f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1.0f, 1.1f, 1.0f)

        // Each child repeats on its own, because an AnimatorSet has no repeat count. Each cycle
        // goes 1.0 to 1.1 and back to 1.0.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        // The set's duration is applied to each child, so one grow-and-shrink cycle takes 1500 ms.
        animatorSet.duration = 1500          // 动画总时间
        animatorSet.interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)  // 呼吸缓动
        animatorSet.start()
        anim = animatorSet
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from screens opened during login are forwarded to LoginContext.
        loginContext?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loader only if loading() created it.
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        loading().show()
    }

    override fun hideLoading() {
        loading().hide()
    }

    override fun goMain() {
        // With exitDirectly set, this screen just closes and returns to whatever launched it.
        if (!exitDirectly) {
            AppActivity.start(this)
        }
        finish()
    }

    override fun finish() {
        // Every finish path, including goMain and Back, resets SessionManager before closing.
        SessionManager.reset()
        super.finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ys_1 -> {
                BrowserActivity.open(this, UrlBuilder.baseUrl)
                Analytics.trackPair(
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
                )
            }

            R.id.tv_terms_2 -> {
                BrowserActivity.open(this, UrlBuilder.altUrl)
                Analytics.trackPair(
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
                )
            }

            R.id.btn_main -> {
                // A missing checkbox counts as not agreed, so only a toast is shown.
                if (agreeBox?.isChecked ?: false) {
                    loginContext?.goToMain()
                } else {
                    ToastHelper.showToastText(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                }
            }

            R.id.iv_login -> {
                // Same consent gate as the main button. When the pref is disabled, agreement goes
                // straight to main instead of starting login.
                if (agreeBox?.isChecked ?: false) {
                    if (ConfigChecks.isPrefDisabled()) {
                        loginContext?.goToMain()
                    } else {
                        loginContext?.startLogin()
                    }
                } else {
                    // Without consent, a dialog offers the agreement. Accepting ticks the box and
                    // then takes the same branch as above, and cancelling only logs.
                    NDialog.showReadProtocol(
                        context = this@LoginActivity,
                        onAgree = {
                            // 同意 本地勾选上
                            agreeBox?.setChecked(true)
                            if (ConfigChecks.isPrefDisabled()) {
                                loginContext?.goToMain()
                            } else {
                                loginContext?.startLogin()
                            }
                        },
                        onCancel = {
                            Log.e(
                                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
                            )
                        }, onYsClick = {
                            BrowserActivity.openWithTitle(
                                this@LoginActivity,
                                UrlBuilder.baseUrl,
                                UrlBuilder.url
                            )
                        },
                        onSubscribeClick = {
                            BrowserActivity.openWithTitle(
                                this@LoginActivity,
                                UrlBuilder.altUrl,
                                UrlBuilder.defaultUrl
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    private fun cancelAnim() {
        // Listeners are removed before cancel(), so they get no cancel or end callbacks from it.
        anim?.apply {
            // 移除所有监听器
            removeAllListeners()
            // 取消动画
            cancel()
        }
        anim = null // 释放引用
    }

    private fun handleBack() {
        // The loader is hidden before either exit path, so it isn't left showing on the way out.
        loadingDialog?.hide()
        if (exitDirectly) {
            finish()
        } else {
            tryFinish()
        }
    }

    fun loading(): ResultHelper.Loader {
        // Built on first use over loadingContainer and cached. Later showLoading and hideLoading
        // calls reuse the same instance.
        return loadingDialog ?: ResultHelper.create(loadingContainer).also { loadingDialog = it }
    }

    private fun updateLoginButtonState() {
        if (ConfigChecks.isPrefDisabled()) {
            ActivityUtils.enable(loginButton)
        } else {
            ActivityUtils.disable(loginButton)
        }
    }

    fun isNew(): Boolean {
        return App.configRemb().isNewUser()
    }

    private fun updateLogoVisibility() {
        findViewById<ImageView>(R.id.iv_head).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_head_old).visibility = View.GONE
    }

    // 旧版布局小屏时调整 iv_login 底部间距
    private fun setSmallScreenBottomMargin(iv_login: ImageView) {
        if (!isNew()) {
            // Despite its name, densityDpi holds the screen height in pixels. For example, 1920 px
            // at density 3.0 gives 640 dp, which is below 667, so the margin is set.
            val densityDpi = getScreenHeight()
            val height = pxToDp(densityDpi)
            if (height < 667) {
                val lp1 = iv_login.layoutParams as ViewGroup.MarginLayoutParams

                lp1.bottomMargin = dpToPx(109)

                iv_login.layoutParams = lp1
            }
        }
    }

    // 小屏时调整顶部 logo 上边距
    private fun setSmallScreenTopMargin(iv_top_logo: ImageView) {
        // Unlike the other two margin helpers, this one applies to both layouts.
        val densityDpi = getScreenHeight()
        val height = pxToDp(densityDpi)
        if (height < 667) {
            val lp1 = iv_top_logo.layoutParams as ViewGroup.MarginLayoutParams

            lp1.topMargin = dpToPx(14)

            iv_top_logo.layoutParams = lp1
        }
    }

    // 旧版布局小屏时调整协议勾选框底部间距
    private fun setSmallScreenButtonMargin(agree_checkbox: View) {
        // This applies only to the old layout, like the login image margin above.
        if (!isNew()) {
            val densityDpi = getScreenHeight()
            val height = pxToDp(densityDpi)
            if (height < 667) {
                val lp1 = agree_checkbox.layoutParams as ViewGroup.MarginLayoutParams

                lp1.bottomMargin = dpToPx(26)

                agree_checkbox.layoutParams = lp1
            }
        }
    }

    private fun pxToDp(pxValue: Int): Int {
        val scale = resources.displayMetrics.density
        // The result is rounded. For example, 2340 px at density 2.75 gives 851 dp.
        return Math.round(pxValue / scale)
    }

    // 将 DP 转换为 PX 的方法
    private fun dpToPx(dpValue: Int): Int {
        val scale = resources.displayMetrics.density
        // For example, 109 dp at density 3.0 gives 327 px for the bottom margin.
        return Math.round(dpValue * scale)
    }

    private fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels // 获取屏幕高度（像素）
    }

    override fun shouldAdaptLayout(): Boolean {
        return false
    }

    companion object {
        const val DOUBLE_BACK_PERIOD = 1000L

        @JvmStatic
        fun start(context: Context) {
            Intent(context, LoginActivity::class.java).apply {
                // This overload always puts true as the boolean extra.
                putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), true)
            }.let {
                context.startActivity(it)
            }
        }

        @JvmStatic
        fun start(context: Context, exitDirectly: Boolean) {
            Intent(context, LoginActivity::class.java).apply {
                // This overload passes the caller's flag through unchanged.
                putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), exitDirectly)
            }.let {
                context.startActivity(it)
            }
        }
    }

    /**
     * Gives the base class a 360 dp basis, measured on width as isBaseOnWidth states.
     */
    override fun getSizeInDp(): Float {
        return 360F
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    fun tryFinish() {
        val currentTime = System.currentTimeMillis()
        // 间隔内再次按返回则退出
        if (currentTime - lastBackTime <= DOUBLE_BACK_PERIOD) {
            ActivityStack.finishAll()
        } else {
            ToastHelper.showLongToastText(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        }
        // This is updated on every press, so after a late second press a third press within 1000
        // ms of it still exits.
        lastBackTime = currentTime
    }
}
