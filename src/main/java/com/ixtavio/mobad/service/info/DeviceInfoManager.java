/*
 * Singleton that collects host-app, package, device, account and SIM details for the ad service
 * and hands them out through cheap getters. init stores the application context and the
 * host-supplied handles, then builds four AdLoadListener refresh tasks, so init must run before
 * any getter that reads the context or a task. A getter that already has a value returns it at
 * once and calls request() on the matching task. That task's callback reruns the lookup on a
 * ThreadPoolManager thread and reports success or failure to its Result, so callers see the
 * previous value while a newer one is computed. reset drops the handles, after which their getters
 * fall back to empty, false or zero.
 */
package com.ixtavio.mobad.service.info;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.MaterialHelper;
import com.ixtavio.cmn.an.device.RomInfo;
import com.ixtavio.cmn.an.device.SystemInfo;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.an.telephony.TelephonyUtils;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.device.AdLoadListener;
import com.ixtavio.cmn.log.Logger2;

public class DeviceInfoManager {
    private static DeviceInfoManager instance = null;
    private String packageName;
    private Context context;
    /**
     * Volatile because refreshTaskA rewrites both configs on a pool thread while callers read them
     * from other threads.
     */
    private volatile NetInfo primaryConfig;
    private volatile NetInfo secondaryConfig;
    private TimeInfo timeInfo;
    private ChannelInfo channelInfo;
    private AccountHandle accountInfo;
    private ServiceHandle deviceInfo;
    /**
     * Written both by loadChannel on the caller's thread and by ipRefreshTask on a pool thread.
     */
    private String cachedChannel;
    private String cachedBrand;
    private String cachedModel;
    private String cachedOsVersion;
    private AdLoadListener ipRefreshTask;
    private AdLoadListener deviceRefreshTask;
    private AdLoadListener accountRefreshTask;
    private AdLoadListener refreshTaskA;
    /**
     * Computed once at class load by passing a looked-up string through MaterialHelper.encode,
     * then used as a package name for PackageUtils.
     */
    public final static String fallbackChannelKey = MaterialHelper.encode(StringLookup.lookup("", ""));
    /**
     * Built the same way as fallbackChannelKey; names the package whose version feeds
     * secondaryConfig.
     */
    public final static String packageTagKey = MaterialHelper.encode(StringLookup.lookup("", ""));

    private DeviceInfoManager() {
    }

    /**
     * The unlocked check returns an existing instance without locking, and the re-check inside the
     * class lock stops two racing threads from each creating one.
     */
    public static final DeviceInfoManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DeviceInfoManager.class) {
            if (null == instance) {
                instance = new DeviceInfoManager();
            }
        }
        return instance;
    }

    /**
     * When the package named by the first looked-up string is installed, a second looked-up name
     * is read, otherwise fallbackChannelKey; the result is that package's version name from
     * PackageUtils.
     */
    private String queryChannel(Context context) {
        String packageKey = null;
        if (PackageUtils.isPackageInstalled(context, StringLookup.lookup("", "")))
            packageKey = StringLookup.lookup("", "");
        else packageKey = fallbackChannelKey;

        return PackageUtils.getVersionName(context, packageKey);
    }

    /**
     * Chooses the package by the same test as queryChannel, since buildPrimaryConfig pairs this
     * code with that name in one NetInfo.
     */
    private int queryChannelCode(Context context) {
        String packageKey = null;
        if (PackageUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
            packageKey = StringLookup.lookup("", "");
        } else {
            packageKey = fallbackChannelKey;
        }
        return PackageUtils.getVersionCode(context, packageKey);
    }

    /**
     * Returns "" without asking PackageUtils for a version when the packageTagKey package is
     * missing.
     */
    private String readPackageTag(Context context) {
        String ret = "";
        String pkgKey = packageTagKey;
        boolean isInstalled = PackageUtils.isPackageInstalled(context, pkgKey);
        if (isInstalled) {
            ret = PackageUtils.getVersionName(context, pkgKey);
        }
        return ret;
    }

    /**
     * -1 marks a missing package, matching the "" from readPackageTag.
     */
    private int readPackageTagCode(Context context) {
        int ret = -1;
        String pkgKey = packageTagKey;
        boolean isInstalled = PackageUtils.isPackageInstalled(context, pkgKey);
        if (isInstalled) {
            ret = PackageUtils.getVersionCode(context, pkgKey);
        }
        return ret;
    }

    /**
     * Called by init after the handles are stored; each callback reports back through
     * result.success() or result.failure().
     */
    private void initTasks() {
        // The trailing arguments are Integer.MAX_VALUE and 2 * 60 * 1000 = 120000.
        accountRefreshTask = new AdLoadListener(new AdLoadListener.SlideConfig() {
            @Override
            public void onCompleted(final AdLoadListener.Result result) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // A null handle, as before init sets it or after reset, reports failure instead of
                // scheduling work.
                if (accountInfo == null) {
                    result.failure();
                    return;
                }
                // The refresh runs off the calling thread; an exception is logged and turned into
                // result.failure(), so a throwing refresh still reports back.
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            accountInfo.refreshAccount();
                            if (null != result) {
                                result.success();
                            }
                        } catch (Exception e) {
                            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                            if (null != result) {
                                result.failure();
                            }
                        }
                    }
                });
            }
        }, Integer.MAX_VALUE, 2 * 60 * 1000);

        // Same shape as accountRefreshTask, refreshing the ServiceHandle, with the same 120000
        // argument.
        deviceRefreshTask = new AdLoadListener(new AdLoadListener.SlideConfig() {
            @Override
            public void onCompleted(final AdLoadListener.Result result) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (deviceInfo == null) {
                    result.failure();
                    return;
                }
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceInfo.refresh();
                            if (null != result) {
                                result.success();
                            }
                        } catch (Exception e) {
                            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                            if (null != result) {
                                result.failure();
                            }
                        }
                    }
                });
            }
        }, Integer.MAX_VALUE, 2 * 60 * 1000);

        // Rebuilds both NetInfo configs; no null-handle check is needed because both depend only
        // on the context and installed packages.
        refreshTaskA = new AdLoadListener(new AdLoadListener.SlideConfig() {
            @Override
            public void onCompleted(final AdLoadListener.Result result) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            buildPrimaryConfig();
                            // Runs after buildPrimaryConfig, so an exception in the first skips
                            // this one and reports failure.
                            buildSecondaryConfig();
                            if (null != result) {
                                result.success();
                            }
                        } catch (Exception e) {
                            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                            if (null != result) {
                                result.failure();
                            }
                        }
                    }
                });
            }
        }, Integer.MAX_VALUE, 2 * 60 * 1000);
        // Rereads the SIM operator into cachedChannel; its last argument is 3 * 60 * 1000 =
        // 180000, larger than the other tasks' 120000.
        ipRefreshTask = new AdLoadListener(new AdLoadListener.SlideConfig() {
            @Override
            public void onCompleted(final AdLoadListener.Result result) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cachedChannel = TelephonyUtils.getNormalizedSimOperator(context);
                            if (null != result) {
                                result.success();
                            }
                        } catch (Exception e) {
                            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                            if (null != result) {
                                result.failure();
                            }
                        }
                    }
                });
            }
        }, Integer.MAX_VALUE, 3 * 60 * 1000);
    }

    /**
     * Writes the field as well as returning it, so refreshTaskA's call updates what
     * getPrimaryConfig returns.
     */
    private NetInfo buildPrimaryConfig() {
        primaryConfig = new NetInfo(queryChannelCode(context), queryChannel(context));
        return primaryConfig;
    }

    /**
     * Returns null without touching secondaryConfig when packageTagKey is not installed, so a
     * value built earlier survives.
     */
    private NetInfo buildSecondaryConfig() {
        if (!PackageUtils.isPackageInstalled(context, packageTagKey)) {
            return null;
        }
        secondaryConfig = new NetInfo(readPackageTagCode(context), readPackageTag(context));
        return secondaryConfig;
    }

    /**
     * Host-supplied account source: getAccountId feeds getAccountName, isLoggedIn feeds
     * isAccountReady, getAppId feeds getAccountToken, and accountRefreshTask runs refreshAccount
     * on a pool thread.
     */
    public interface AccountHandle {
        String getAppId();

        String getAccountId();

        boolean isLoggedIn();

        void refreshAccount();
    }

    public interface DeviceInfo {
        String getId();

        String getSecret();

        String getKey();

        int getVersion();
    }

    /**
     * Host-supplied device source: getToken feeds getDeviceInfo, getSecretKey feeds getDeviceTag,
     * isEnabled feeds isDeviceReady, and deviceRefreshTask runs refresh.
     */
    public interface ServiceHandle {
        String getToken();

        String getSecretKey();

        boolean isEnabled();

        void refresh();
    }

    public interface IdProvider {
        String getTagValue();
    }

    /**
     * Backs getDeviceVersionCode, getDeviceVersionName and getDeviceCode.
     */
    public interface ChannelInfo {
        int getCode();

        String getChannelName();


        int getLevel();
    }

    /**
     * Backs getTimeValue and getTimeTag.
     */
    public interface TimeInfo {
        long getTimestamp();

        String getName();
    }

    /**
     * Keeps the application-wide context rather than the one passed in, since the singleton
     * outlives callers; handles may be null, and the matching getters then use their fallbacks.
     */
    public void init(Context context, AccountHandle accountHandle, ServiceHandle deviceResHandle, ChannelInfo rankInfo, TimeInfo timeInfo) {
        this.context = context.getApplicationContext();
        this.packageName = this.context.getPackageName();
        this.accountInfo = accountHandle;
        this.deviceInfo = deviceResHandle;
        this.channelInfo = rankInfo;
        this.timeInfo = timeInfo;
        // Runs last so that every task exists before a getter can request it.
        initTasks();
    }

    /**
     * Returns the handle's current account id at once; request() only schedules a refresh that
     * later calls can see.
     */
    public String getAccountName() {
        if (accountInfo == null) {
            return "";
        } else {
            accountRefreshTask.request();
            return accountInfo.getAccountId();
        }
    }

    public boolean isAccountReady() {
        if (accountInfo == null) {
            return false;
        } else {
            accountRefreshTask.request();
            return accountInfo.isLoggedIn();
        }
    }

    /**
     * Returns the handle's getAppId value, not getAccountId.
     */
    public String getAccountToken() {
        if (accountInfo == null) {
            return "";
        } else {
            accountRefreshTask.request();
            return accountInfo.getAppId();
        }
    }

    public boolean isDeviceReady() {
        if (deviceInfo == null) {
            return false;
        } else {
            deviceRefreshTask.request();
            return deviceInfo.isEnabled();
        }
    }

    /**
     * Returns the ServiceHandle token, or "" when there is no handle.
     */
    public String getDeviceInfo() {
        if (deviceInfo == null) {
            return "";
        } else {
            deviceRefreshTask.request();
            return deviceInfo.getToken();
        }
    }

    public String getDeviceTag() {
        if (deviceInfo == null) {
            return "";
        } else {
            deviceRefreshTask.request();
            return deviceInfo.getSecretKey();
        }
    }

    /**
     * Keeps the first non-empty RomInfo.getRomOsVersion result; an empty result is not kept, so
     * the next call queries again.
     */
    public String getBrand() {
        if (TextUtils.isEmpty(cachedBrand)) {
            cachedBrand = RomInfo.getRomOsVersion();
        }
        return cachedBrand;
    }

    /**
     * Same caching rule as getBrand, over RomInfo.getRomVersion.
     */
    public String getModel() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = RomInfo.getRomVersion();
        }
        return cachedModel;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(cachedOsVersion)) {
            cachedOsVersion = SystemInfo.getOsVersion();
        }
        return cachedOsVersion;
    }

    /**
     * The first call builds synchronously on the caller's thread; later calls return the stored
     * value and ask refreshTaskA to rebuild it in the background.
     */
    public NetInfo getPrimaryConfig() {
        if (primaryConfig == null) {
            primaryConfig = buildPrimaryConfig();
        } else {
            refreshTaskA.request();
        }
        return primaryConfig;
    }

    /**
     * When packageTagKey is not installed this stays null, so each call retries
     * buildSecondaryConfig synchronously instead of requesting a refresh.
     */
    public NetInfo getSecondaryConfig() {
        if (secondaryConfig == null) {
            secondaryConfig = buildSecondaryConfig();
        } else {
            refreshTaskA.request();
        }
        return secondaryConfig;
    }

    /**
     * Unlike the time getters there is no null fallback, so init must have received a non-null
     * ChannelInfo; reset leaves it in place.
     */
    public int getDeviceVersionCode() {
        return channelInfo.getCode();
    }

    public String getDeviceVersionName() {
        return channelInfo.getChannelName();
    }

    public int getDeviceCode() {
        return channelInfo.getLevel();
    }

    /**
     * "" here and 0L in getTimeValue cover a missing TimeInfo, for example after reset.
     */
    public String getTimeTag() {
        if (timeInfo == null) {
            return "";
        } else {
            return timeInfo.getName();
        }
    }

    public long getTimeValue() {
        if (timeInfo == null) {
            return 0L;
        } else {
            return timeInfo.getTimestamp();
        }
    }

    /**
     * An empty cache, on the first call or after an empty SIM operator, is filled synchronously; a
     * non-empty one is returned and refreshed later by ipRefreshTask.
     */
    public String loadChannel() {
        if (!TextUtils.isEmpty(cachedChannel)) {
            ipRefreshTask.request();
            return cachedChannel;
        }
        cachedChannel = TelephonyUtils.getNormalizedSimOperator(context);
        return cachedChannel;
    }

    /**
     * Host app package name, captured in init; null before init.
     */
    public String getPackageName2() {
        return packageName;
    }

    /**
     * Builds a new message on each call and reads the host app's version name from PackageUtils
     * each time.
     */
    public com.ixtavio.mobad.b.message.DeviceInfo getDeviceData() {
        return new com.ixtavio.mobad.b.message.DeviceInfo.Builder().setPkgName(packageName)
                .setVersion(PackageUtils.getVersionName(context, packageName)).build();
    }

    /**
     * Leaves channelInfo, the context and the tasks in place; the account and device getters stop
     * requesting refreshes once their handle is null.
     */
    public void reset() {
        timeInfo = null;
        accountInfo = null;
        deviceInfo = null;
    }

    /**
     * Immutable pair of a package version code and version name, built by buildPrimaryConfig and
     * buildSecondaryConfig.
     */
    public static class NetInfo {
        public final int code;
        public final String value;

        public NetInfo(int code, String value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public String toString() {
            // Joins two looked-up labels with code and value; the trailing "" adds nothing to the
            // string.
            return StringLookup.lookup("", "") + code +
                    StringLookup.lookup("", "") + value + "";
        }
    }

}
