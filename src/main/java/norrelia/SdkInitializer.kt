/*
 * Brings up the app's advertising SDKs and keeps the shared ad manager's user profile current.
 * initSdks first applies the privacy mode, then, behind an atomic flag, configures AdSdkManager,
 * starts the TT, GDT and KS networks with app ids fixed at object load, builds and stores a
 * UserProperty, and only then starts the other channel networks. ensureInitialized and
 * updateUserProperty fall back to initSdks when the manager lacks a context or user property.
 * updateUserProperty also sends an app-info report through ConfigClient. getAdapter picks the ad
 * adapter from a channel type.
 */
package norrelia

import elmetix.ChannelConfigSync
import elmetix.CrashReporter
import elmetix.UserAgentProvider
import ad.data.ConfigState
import ad.data.FlagHolder
import solnenia.BaseSolneNia
import solnenia.ExpressSolneNia
import solnenia.NativeSolneNia
import android.os.Build
import appinfo.AppConfig
import app.callback.ResultCallback
import app.config3.ConfigChecks
import com.android.base.application.BaseApp
import com.android.base.helper.Logger2
import com.android.base.helper.Pref
import com.android.base.helper.ToastHelper
import com.android.base.net.ActionHandler
import com.meltezo.adsdkgroup.hit.UserProperty
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.proxy.PrivacyProxy
import com.teltavio.qtmm.remote.model.VmConf
import eventkeys.EventNames
import ad.listener.ResultListener
import model.EventRecord
import ads.sdkinit.AdSdkManager
import settings.PrefFlag
import app.strings.StringLookup
import app.util2.StringUtils2
import ads.request.AdRequestManager
import ads.request.ConfigClient
import app.adinit.AdSdkBootstrap
import app.adinit.BaiduInitializer
import app.adinit.ChannelAdInitializer
import app.adinit.NoahInitializer
import app.adinit.QySdkInitializer
import app.adinit.SigmobInitializer
import java.util.concurrent.atomic.AtomicBoolean

object SdkInitializer {

    /**
     * Kotlin runs init blocks and property initializers in textual order, so these three lookups
     * happen before the app ids below are computed; their results are discarded.
     */
    init {
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
        StringLookup.lookup("", "")
    }

    /**
     * When isAllowed() is true, each id comes from a looked-up string; otherwise it comes from the
     * remote VmConf ad ids, and a null id becomes an empty string. All three are computed once on
     * first access to the object and do not track later network changes.
     */
    private val ttAppId: String = if (isAllowed()) StringLookup.lookup("", "") else VmConf.getInstance().androidAdIds.ttAppId ?: ""
    private val gdtAppId: String = if (isAllowed()) StringLookup.lookup("", "") else VmConf.getInstance().androidAdIds.gdtAppId ?: ""
    private val ksAppId: String = if (isAllowed()) StringLookup.lookup("", "") else VmConf.getInstance().androidAdIds.ksAppId ?: ""

    /**
     * initSdks sets this so that setup after the privacy step runs at most once; nothing here
     * clears it.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: SdkInitializer get() = this

    @JvmStatic
    fun getAdapter(channelType: Int): BaseSolneNia? {
        // If no adapter comes back, a toast is shown and a warning is logged, and null is still
        // returned to the caller.
        val adapter = createAdapter(channelType)
        if (adapter == null) {
            ToastHelper.show(StringLookup.lookup("", ""))
            Logger2.warn(StringLookup.lookup("", ""))
        }
        return adapter
    }

    private fun createAdapter(channelType: Int): BaseSolneNia? {
        // Channel type 3 yields an ExpressSolneNia; every other value, including 0 and negatives,
        // yields a NativeSolneNia.
        return if (channelType == 3) ExpressSolneNia() else NativeSolneNia()
    }

    private fun reportAppInfo() {
        // This is a two-step chain: fetch remote config for this product and channel, then, on
        // success, build an EventRecord and submit it with the config's keys. Failures of either
        // request are ignored, and the catch only covers exceptions thrown while starting the
        // first request.
        try {
            val userAgent = UserAgentProvider.getUserAgent() ?: ""
            val context = BaseApp.instance()
            val product = AppConfig.getInstance().getProduct()
            val channel = ChannelConfigSync.syncChannel(BaseApp.instance())
            val decodedValue = StringLookup.lookup("", "")
            ConfigClient.fetchRemoteConfig(context, null, product, channel, decodedValue, object : ResultCallback<ConfigState> {
                override fun onSuccess(info: ConfigState?) {
                    // Product and channel are read again inside the callback, so the record uses
                    // the values current when the response arrives.
                    val product = AppConfig.getInstance().getProduct()
                    val channel = ChannelConfigSync.syncChannel(BaseApp.instance())
                    val prefValue = Pref.getString(StringLookup.lookup("", ""), "")
                    val phoneModel = Build.MODEL
                    val isUnmeteredNetwork = AdRequestManager.isUnmeteredNetwork(BaseApp.instance())
                    val eventRecord = EventRecord(
                        product, channel, prefValue, EventNames.appKey, EventNames.channelId,
                        App.userId(),
                        EventNames.deviceId, StringLookup.lookup("", ""),
                        userAgent, phoneModel, 0, isUnmeteredNetwork)
                    // The tracked flag mirrors the config's enabled state, and a null response
                    // gives null.
                    eventRecord.setTracked(info?.getIsEnabled())
                    ConfigClient.submitReport(
                        BaseApp.instance(), eventRecord, info?.getKeys(), "",
                        object : ResultCallback<FlagHolder> {
                            override fun onSuccess(data: FlagHolder?) { }
                            override fun onFailed(s: String) { }
                        })
                }
                override fun onFailed(s: String) { }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun ensureInitialized() {
        // Calls initSdks only when the manager is missing a context or a user property; once both
        // exist, this does nothing.
        if (!isContextReady()) {
            Logger2.info(StringLookup.lookup("", ""))
            initSdks()
        }
    }

    fun isAllowed(): Boolean {
        // Returns true unless the current network type equals a looked-up string. The result
        // chooses the app-id source at load time and the SDK debug mode in initSdks.
        return !StringUtils2.equals(ActionHandler.getNetType(), StringLookup.lookup("", ""))
    }

    fun updateUserProperty() {
        // Submit data.
        reportAppInfo()
        try {
            val manager = AdSdkManager.getInstance()
            val userProperty = manager.getUserProperty()
            if (userProperty == null) {
                initSdks()
            } else {
                // A user without a token gets id 0; otherwise App.userId() is converted to Long.
                val uid = if (StringUtils2.isNotEmpty(App.user().getToken())) App.userId().toLong() else 0L
                userProperty.setUserid(uid)
                AdSdkManager.getInstance().setUserProperty(userProperty)
                AdSdkManager.getInstance().setChannel(App.user().getChannel())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initSdks() {
        // The privacy step runs on every call, before the guard, while the rest runs only on the
        // first call. An exception during setup is printed and reported wrapped in a
        // RuntimeException, but the flag stays set, so this method will not retry.
        if (ConfigChecks.isEnabled()) {
            PrivacyProxy.refreshPrivacy()
        } else {
            PrivacyProxy.enablePrivacy()
        }
        if (initialized.get()) return
        initialized.set(true)

        Logger2.info(StringLookup.lookup("", "") + buildSignature())

        try {
            val oaId = Pref.getString(StringLookup.lookup("", ""), "")

            val manager = AdSdkManager.getInstance()
            manager.initWithDefaults(
                BaseApp.instance(),
                BaseApp.instance(),
                App.user().getChannel(),
                AppConfig.getInstance().getAppId(),
                AppConfig.getInstance().getChannel(),
                App.configRemb().getDebugMode(),
                true)
            // The result callback ignores its success value and always loads the agreement page
            // and initialises ads; onFailed does nothing.
            AdSdkManager.getInstance().initTtSdk(ttAppId, object : ResultListener {
                override fun onResult(success: Boolean) {
                    AdHelper2.loadAgreementPage(BaseApp.instance())
                    AdHelper2.initAd(BaseApp.instance())
                }
                override fun onFailed(s: String?) { }
            })
            AdSdkManager.getInstance().initGdtSdk(gdtAppId)
            AdSdkManager.getInstance().initKsAd(ksAppId)

            // isAllowed() is evaluated again here, so debug mode can differ from the choice made
            // when the app ids were loaded.
            AdSdkManager.getInstance().setDebugMode(isAllowed())

            // The profile is marked as a cold boot with region filtering off, and the location
            // array holds latitude first, then longitude.
            val userProperty = UserProperty.Builder()
                .setAppid(AppConfig.getInstance().getAppId())
                .setOaid(oaId)
                .setIsColdBoot(true)
                .setMac_Address(App.configRemb().getMacAddress())
                .setUserid(if (StringUtils2.isNotEmpty(App.user().getToken())) App.userId().toLong() else 0L)
                .setActiveChannel(App.configRemb().getActiveChannel())
                .setAnonymous(App.isAnonymous())
                .setFilterRegion(false)
                .setVestPackge(StringLookup.lookup("", ""))
                .setProduct(AppConfig.getInstance().getProduct())
                .setLocation(arrayOf(App.configRemb().getLatitude(), App.configRemb().getLongitude()))
                .build()

            // This must stay before initChannelSdks, which depends on the property already being
            // set.
            AdSdkManager.getInstance().setUserProperty(userProperty)
            initChannelSdks(manager)
            PrefFlag.enabled = Pref.getBoolean(StringLookup.lookup("", ""), false)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.reportError(RuntimeException(StringLookup.lookup("", "") + e))
        }
    }

    /** The other networks come up once the user property they read is set. */
    private fun initChannelSdks(manager: AdSdkManager) {
        val app = BaseApp.instance()
        manager.initHuaweiAd(app, StringLookup.lookup("", ""))
        manager.initMobAd(StringLookup.lookup("", ""))
        manager.initVivoAd(app, StringLookup.lookup("", ""))
        BaiduInitializer.init5(app, StringLookup.lookup("", ""))
        NoahInitializer.init(app, StringLookup.lookup("", ""))
        QySdkInitializer.init(app, StringLookup.lookup("", ""), manager.getAppName())
        SigmobInitializer.init(app, StringLookup.lookup("", ""), StringLookup.lookup("", ""))
        ChannelAdInitializer.init(app, StringLookup.lookup("", ""))
        // The bootstrap runs last, after every per-network initializer above has been called.
        AdSdkBootstrap.init()
    }

    fun buildSignature(): String {
        // Joins three looked-up labels with the TT, GDT and KS ids in that order, then trims
        // common indentation; initSdks logs the result.
        val sb = StringLookup.lookup("", "") + ttAppId + StringLookup.lookup("", "") + gdtAppId +
                StringLookup.lookup("", "") + ksAppId + ""
        return sb.trimIndent()
    }

    fun isContextReady(): Boolean {
        val context = AdSdkManager.getInstance().getContext()
        val userProperty = AdSdkManager.getInstance().getUserProperty()
        // Returns true only when the manager holds both a context and a user property; if either
        // is null, setup is still needed.
        return context != null && userProperty != null
    }
}
