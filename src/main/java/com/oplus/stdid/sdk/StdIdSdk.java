/*
 * Exposes ID queries to apps. In init it decides how IDs are fetched: remote mode when a package
 * with providers is installed at version code 1 or higher and passes the signature check,
 * otherwise a local path configured on SettingsFetcher. That choice is kept in static fields of
 * IdProviderHelper, SettingsFetcher and the client singletons, so init sets process-wide state
 * that later queries read. isSupported checks IdProviderHelper.initialized and logs an error,
 * returning false, if init has not run.
 */
package com.oplus.stdid.sdk;

import app.pagecache.ProviderServiceClient;

import app.settings2.DeviceIdProvider;
import app.settings2.LocalServiceClient;
import app.settings2.LogUtil;
import app.settings2.OaidClient;
import app.settings2.SettingsFetcher;
import app.settings2.SignatureChecker;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.HashMap;

/**
 * This SDK can be used to obtain the anonymous ID and device ID.
 * 匿名设备标识对外提供能力
 */
public class StdIdSdk {

    /**
     * Returns the application context when one exists. Otherwise it returns the given context
     * unchanged, including null.
     */
    public static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        return context;
    }

    /**
     * @return true if the service supports ID getting
     */
    public static boolean isReady() {
        return IdProviderHelper.isSupported();
    }

    /**
     * SDK操作的初始化
     */
    public static void init(Context context) {
        // The application context is stored in static fields, so it must outlive any single
        // screen.
        Context appContext = getAppContext(context);
        IdProviderHelper.appContext = appContext;
        SignatureChecker.detectDeviceType(appContext);
        ProviderServiceClient remoteServiceClient = RemoteServiceClient.SingletonHolder.INSTANCE;
        remoteServiceClient.context = IdProviderHelper.appContext;
        LogUtil.debug(StringLookup.lookup("", ""));
        boolean remoteService = false;
        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(remoteServiceClient.context.getPackageManager(),
                StringLookup.lookup("",""), PackageManager.GET_PROVIDERS);
            if (packageInfo != null && packageInfo.versionCode >= 1
                && SignatureChecker.isSignatureMatching(remoteServiceClient.context, StringLookup.lookup("",""))) {
                // 远程服务存在并且版本号>=1 且 签名正确
                remoteService = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logException(StringLookup.lookup("",""), e);
        } catch (Exception e) {
            LogUtil.logException(StringLookup.lookup("",""), e);
        }
        // Remote mode sets supported and remoteMode to true. The local path sets both to false
        // even when a local service is found.
        if (remoteService) {
            IdProviderHelper.supported = true;
            IdProviderHelper.remoteMode = true;
        } else {
            IdProviderHelper.supported = false;
            IdProviderHelper.remoteMode = false;
            SettingsFetcher.appContext = IdProviderHelper.appContext;
            // When the OAID client finds a provider, strict mode skips probing the local service
            // package entirely.
            boolean strictMode = OaidClient.SingletonHolder.INSTANCE.checkProvider(SettingsFetcher.appContext);
            SettingsFetcher.strictMode = strictMode;
            if (strictMode) {
                DeviceIdProvider.SingletonHolder.INSTANCE.logTag = StringLookup.lookup("", "");
            } else {
                boolean mPreRemoteService = false;
                ProviderServiceClient remoteServiceClient2 = LocalServiceClient.SingletonHolder.INSTANCE;
                remoteServiceClient2.context = SettingsFetcher.appContext;
                String oaidAction = SignatureChecker.decodeBase64(StringLookup.lookup("",""));
                LogUtil.debug(StringLookup.lookup("","")+ oaidAction);
                try {
                    PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(remoteServiceClient2.context.getPackageManager(), oaidAction,0);
                    if (packageInfo != null) {
                        // Above API 28 the version check is skipped, so mPreRemoteService stays
                        // false and bindable is left as it was.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            // 29x
                            LogUtil.debug(StringLookup.lookup("",""));
                        } else {
                            // Only API 28 itself reaches getLongVersionCode here. Older releases
                            // read the int versionCode.
                            long verCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                            LogUtil.debug(StringLookup.lookup("","") + verCode);
                            // Example: version code 11300 sets mPreRemoteService but not bindable,
                            // while 11609 or higher sets both. Any code below 11200 sets neither.
                            if (verCode >= 11200L) {
                                if (verCode >= 11609L) {
                                    remoteServiceClient2.bindable = true;
                                }
                                mPreRemoteService = true;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.logException(StringLookup.lookup("", ""), e);
                } catch (Exception e) {
                    LogUtil.logException(StringLookup.lookup("", ""), e);
                }
                SettingsFetcher.loggingEnabled = mPreRemoteService;
                DeviceIdProvider.SingletonHolder.INSTANCE.logTag = StringLookup.lookup("","");
            }
            // SettingsFetcher.initialized is set only on the local path, after its mode fields are
            // written.
            SettingsFetcher.initialized = true;
        }
        // Set last and in every case, so queries may proceed even when the package lookups threw.
        IdProviderHelper.initialized = true;
    }

    /**
     * 获取设备是否支持
     * @return true if supported
     */
    @Deprecated
    public static boolean isSupported(Context context) {
        LogUtil.debug(StringLookup.lookup("", ""));
        boolean isSupported = false;
        if (!IdProviderHelper.initialized) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("",""));
        } else {
            // In remote mode this method returns false. In local mode, a missing value is replaced
            // by a default before the case-insensitive comparison.
            if (!IdProviderHelper.remoteMode) {
                HashMap<String, String> map = SettingsFetcher.fetchValues(32);
                isSupported = StringLookup.lookup("", "")
                    .equalsIgnoreCase(map.get(StringLookup.lookup("", "")) == null ? StringLookup.lookup("", "")
                        : map.get(StringLookup.lookup("", "")));
            }
        }
        return isSupported;
    }

    /**
     * 获取设备id
     * @param context 上下文
     * @return device id
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        LogUtil.debug(StringLookup.lookup("", ""));
        // The numeric argument selects which ID getIdValue returns: 8 here, and 4 for the
        // anonymous ID below.
        return IdProviderHelper.getIdValue(8, StringLookup.lookup("", ""));
    }

    /**
     * 获取匿名id
     * @param context 上下文
     * @return anonymous id
     */
    @Deprecated
    public static String getAnonymousId(Context context) {
        LogUtil.debug(StringLookup.lookup("", ""));
        return IdProviderHelper.getIdValue(4, StringLookup.lookup("", ""));
    }
}
