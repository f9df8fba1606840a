/*
 * Holds the process-wide user and remote config in static fields, and the lift manager in an
 * instance field, and wires up app-level services. initialize loads the current user and config,
 * routes RxJava errors to logError, lowers Glide's memory use and syncs the channel. initNetwork
 * picks the network value from preferences or a default, then sets up screen adaptation. The
 * static helpers such as userId, mobile, isAnonymous and logout read the user through user(), so
 * they depend on initialize having run and clearUser not having cleared it. initsdk and
 * startMainServices start the ad layer and the notification service when called.
 */
package com.teltavio.qtmm.application;

import elmetix.ChannelConfigSync;
import elmetix.UserAgentProvider;

import ads.request.AdRequestManager;
import ads.request.HitReporter;

import appconfig.AppConfig;

import font.FontScaleUtil;

import app.config.SdkConfig2;
import DeviceInfo.ConfigProvider;

import app.strings.StringLookup;

import app.config3.ConfigChecks;
import app.config3.LocationTracker;
import app.config3.ParamCheckKt;
import app.config3.PermissionHelper;

import switches.FeatureSwitch;

import app.util2.StringUtils2;

import verify.Verifier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.base.application.BaseApp;
import com.android.base.helper.AuthResponseCallback;
import com.android.base.helper.Logger2;
import com.android.base.helper.Pref;
import com.android.base.net.ActionHandler;
import com.android.base.net.MessageBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.teltavio.qtmm.component.broadcast.AppInstallReceiver;
import com.teltavio.qtmm.data.AppConfigRemb;
import com.app.notification.MainNotificationServices;
import com.app.notification.RefreshOpportunity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class App extends BaseApp {

    /**
     * Shared mutable current user: assigned in initialize, nulled by clearUser, and read through
     * user().
     */
    public static User user;
    /**
     * Set when the App class is initialised, not when initialize() runs.
     */
    public static long createTime = System.currentTimeMillis();
    public static AppConfigRemb config;


    public static AppConfigRemb configRemb() {
        return config;
    }

    /**
     * Ends the first session by clearing and saving the new-user flag only if it was set, then
     * logs the flag. It also drops pending callbacks held by the permission, auth, location and
     * install-receiver helpers so they do not outlive the session.
     */
    public static void finish() {


        if (user().isNewUser()) {
            user().setNewUser(false).save();
        }
        System.currentTimeMillis();
        Logger2.log(StringLookup.lookup("", "") + user().isNewUser());



        PermissionHelper.clearPendingCallbacks();
        AuthResponseCallback.getInstance().clear();
        LocationTracker.clearCallbacks();
        AppInstallReceiver.clearListeners();
    }

    /**
     * Used by the global RxJava error handler; when the throwable is null, a fixed lookup text
     * replaces its message.
     */
    private static void logError(Throwable err) throws Exception {
        Logger2.error(
                StringLookup.lookup("", ""),
                err != null ? err.getMessage() : StringLookup.lookup("", "")
        );
    }

    /**
     * A user counts as anonymous when StringUtils2.isEmpty judges getWxCode's value empty.
     */
    public static boolean isAnonymous() {
        return StringUtils2.isEmpty(user().getWxCode());
    }

    public static boolean isRestrict() {
        return user().isRestricted();
    }

    /**
     * Clears the user's own state, removes two preference entries and empties the auth callback
     * registry; the whitelist check's result is not used.
     */
    public static void logout() {
        user().logout();
        Pref.edit()
                .remove(StringLookup.lookup("", ""))
                .apply();
        Pref.edit()
                .remove(StringLookup.lookup("", ""))
                .apply();

        AuthResponseCallback.getInstance().clear();
        ConfigChecks.isWhitelisted();

    }

    public static String mobile() {
        return user().getMobile();
    }

    public static Resources resources() {
        return instance().getResources();
    }

    /**
     * Switches app logging and the HTTP interceptor together: BODY logs full requests and
     * responses, NONE logs nothing.
     */
    public static void setShowLog(boolean showLog) {


        Logger2.setEnabled(showLog);

        MessageBuilder.getInstance()
                .getLoggingInterceptor()
                .setLevel(showLog
                        ? HttpLoggingInterceptor.Level.BODY
                        : HttpLoggingInterceptor.Level.NONE);
    }

    public static User user() {
        return user;
    }

    public static String userId() {
        return user().getUserId();
    }

    @Override
    protected void clearUser() {
        // After this, every static helper that goes through user() receives null.
        user = null;
    }

    @Override
    protected void initialize() {
        // The static getters for user and config return null until these assignments run.
        liftManager = new LiftManager(this);
        AppConfig.Companion.init();
        user = User.current();
        config = AppConfigRemb.getInstance();
        // Replaces RxJava's default handling of undeliverable errors, which passes them to the
        // thread's uncaught handler, with a log entry.
        RxJavaPlugins.setErrorHandler(err -> logError(err));
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        ChannelConfigSync.syncChannel(this);



        // The flag is read once here, so later preference changes are not seen until initialize
        // runs again.
        FeatureSwitch.enabled = Pref.getBoolean(StringLookup.lookup("", ""), false);


    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached so classes from secondary dex files
        // can load on older platform versions.
        MultiDex.install(this);

    }


    @Override
    public String buglyAppId() {
        return AppConfig.getProvider().getBuglyAppId();
    }

    @Override
    public String getApplicationId() {
        return StringLookup.lookup("", "");
    }

    @Override
    public ConfigProvider getItem() {
        return new SdkConfig2();
    }

    private LiftManager liftManager;

    public LiftManager getLiftManager() {
        return liftManager;
    }

    /**
     * Every resources lookup goes through resetFontScale, so layouts see whatever font scale it
     * returns rather than the raw system one.
     */
    @Override
    public Resources getResources() {
        return FontScaleUtil.resetFontScale(super.getResources());
    }

    /**
     * Prepares the verifier, then passes identity, channel, device and user-agent details to the
     * ad request manager and reports the init with the device uuid. The user id falls back to an
     * empty string when user is null. Any exception from these calls is printed and swallowed, so
     * the caller continues.
     */
    public void initMidService() {
        Verifier.prepare();
        try {
            //初始化
            AdRequestManager.getInstance().init(
                    user != null ? user().getUserId() : "",
                    configRemb().getChannel(),
                    user().getAccessKey(),
                    StringLookup.lookup("", ""),
                    "" + android.os.Build.VERSION.SDK_INT,
                    AppConfig.getProvider().getChannelId(),
                    Pref.getString(StringLookup.lookup("", ""), ""),
                    configRemb().getAndroidId(),
                    Build.MANUFACTURER,
                    UserAgentProvider.instance.getUserAgent(),
                    AppConfig.getProvider().getDeviceUuid(),
                    this);

            HitReporter.reportInit(AppConfig.getProvider().getDeviceUuid());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Touches the user agent first, then initialises the ad layer; errors are printed, not
     * rethrown.
     */
    public void initsdk() {
        try {
            UserAgentProvider.instance.getUserAgent();
            initMidService();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only a font-scale change triggers getResources, so the reset runs before the superclass
        // handles the new configuration.
        if (FontScaleUtil.isFontScaled(newConfig)) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Starts the notification service in the foreground with the Init refresh reason; setting the
     * package keeps the intent inside this app. Any exception from starting it is printed and
     * ignored.
     */
    public void startMainServices() {
        final Intent mns = new Intent(this, MainNotificationServices.class);
        mns.putExtra(StringLookup.lookup("", ""), RefreshOpportunity.Init);
        mns.setPackage(getPackageName());
        try {
            ContextCompat.startForegroundService(this, mns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initNetwork() {
        // A stored preference value overrides the built-in default, and the action handler and the
        // parameter check always receive the same chosen value.
        String defaultPdc = Pref.getString(StringLookup.lookup("", ""));
        if (StringUtils2.isEmpty(defaultPdc)) {
            ActionHandler.configure(StringLookup.lookup("", ""));
            ParamCheckKt.checkParam(StringLookup.lookup("", ""));
        } else {

            ActionHandler.configure(defaultPdc);
            ParamCheckKt.checkParam(defaultPdc);
        }
        initAutoSize();

    }


    /**
     * 屏幕适配
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance().setLog(true).init(this, true, new AutoAdaptStrategy() {
            @Override
            public void applyAdapt(Object target, Activity activity) {
                // CancelAdapt targets keep the system density, CustomAdapt targets get their own
                // conversion, and any other target is left unchanged by this strategy.
                if (target instanceof CancelAdapt) {
                    AutoSizeLog.w(String.format(Locale.ENGLISH, StringLookup.lookup("", ""), target.getClass().getName()));
                    AutoSize.cancelAdapt(activity);
                } else if (target instanceof CustomAdapt) { //在这个回调方法中才根据当前回调正确的目标类型来判断该实现那个接口
                    AutoSizeLog.d(String.format(Locale.ENGLISH, StringLookup.lookup("", ""), target.getClass().getName(), CustomAdapt.class.getName()));
                    AutoSize.autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) target); //自定义的适配方案
                }
            }
        }).setUseDeviceSize(false);
    }

    @Override
    public boolean isDebug() {
        // Always reports a release build.
        return false;
    }
}
