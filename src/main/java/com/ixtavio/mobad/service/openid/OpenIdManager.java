/*
 * Collects the device's OAID, VAID and AAID through an OpenIdClient, along with a provider mark
 * string and a device ID, and serves them from a lazily created process-wide singleton. init
 * stores the application context and builds a TaskScheduler whose callback runs requestOpenIds on
 * a pooled thread and then reads the provider mark. requestOpenIds starts one asynchronous fetch,
 * chosen by device brand, and waits up to 3000 ms on a two-count latch. The worker stores the
 * first non-null result in openIdResult and copies its IDs into the string fields. The ID getters
 * call ensureIdsLoaded, which retriggers the scheduler while oaid and vaid are both empty, so they
 * can return empty strings until a fetch has completed.
 */
package com.ixtavio.mobad.service.openid;

import app.strings.StringLookup;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.config.Settings2;
import com.ixtavio.cmn.ac.AcTools;
import com.ixtavio.cmn.an.device.IdProvider;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.RegionCodes;
import com.ixtavio.cmn.deviceid.DeviceIdHelper;
import com.ixtavio.cmn.device.TaskScheduler;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.IdSource;
import com.ixtavio.mobad.provider.openId.IdModelIdentify;
import com.ixtavio.mobad.provider.openId.OpenIdClient;
import com.ixtavio.mobad.provider.openId.OpenIdData;
import com.ixtavio.mobad.provider.openId.OpenIdStatus;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * OpenId 获取模块
 */
public class OpenIdManager {
    /**
     * oaid, vaid and aaid are written only in cacheOpenIdData, from the first accepted OpenIdData,
     * with a null ID turned into an empty string.
     */
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String providerMark = "";
    private int retryCount = 0;
    private boolean allowReport = true;
    private boolean enabled = true;
    private TaskScheduler bootHelper;
    private TaskScheduler markHelper;
    private String extraId = "";
    private Context context;
    /**
     * Created on first use by getProvider and shared by every fetch and flag query; volatile so
     * the unlocked null check in getProvider sees a fully published client.
     */
    private volatile OpenIdClient openIdProvider;
    private static volatile OpenIdManager instance;

    private OpenIdManager() {
    }

    /**
     * 获取 OpenId Provider
     */
    private OpenIdClient getProvider(Context context) {
        // Double-checked locking on the class object, the same lock getInstance uses; the client
        // always receives the application context, whatever context the caller passes.
        if (openIdProvider == null) {
            synchronized (OpenIdManager.class) {
                if (openIdProvider == null) {
                    openIdProvider = new OpenIdClient(context.getApplicationContext(), new IdModelIdentify(Settings2.isEnabled(), Settings2.getLogTag()));
                }
            }
        }
        return openIdProvider;
    }

    /**
     * 获取唯一实例，单例
     */
    public static OpenIdManager getInstance() {
        // Reads the volatile field once into a local, so once the instance exists each call costs
        // one volatile read and takes no lock.
        OpenIdManager result = instance;
        if (result == null) {
            synchronized (OpenIdManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new OpenIdManager();
                }
            }
        }
        return result;
    }

    private String emptyToDefault(String value) {
        // Normalises null as well as empty input to an empty string, so the ID fields never hold
        // null.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private void cacheOpenIdData(OpenIdData value) {
        if (value == null) {
            return;
        }
        // compareAndSet lets only the first non-null result win; any later result, including one
        // from a later requestOpenIds call, is dropped and the string fields keep their first
        // values.
        if (openIdResult.compareAndSet(null, value)) {
            oaid = emptyToDefault(value.oaid);
            vaid = emptyToDefault(value.vaid);
            aaid = emptyToDefault(value.aaid);
            return;
        }
    }

    private void runAsyncFetch(Callable<OpenIdData> task, CountDownLatch latch) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                OpenIdData idData = null;
                try {
                    idData = task.call();
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                            + String.valueOf(task) + StringLookup.lookup("", "") + idData);
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("", ""), "", e);
                }
                // A non-null result counts the latch down twice, which opens the two-count latch
                // that requestOpenIds waits on at once. A null result or an exception counts it
                // down once, so the waiter stays blocked until its 3000 ms timeout.
                if (idData != null) {
                    cacheOpenIdData(idData);
                    latch.countDown();
                }
                latch.countDown();
            }
        });
    }

    /**
     * Asks the provider for full OpenIdData; an exception is logged and turned into null, so
     * runAsyncFetch counts down only once.
     */
    private void fetchOpenIdAsync(CountDownLatch latch) {
        runAsyncFetch(new Callable<OpenIdData>() {
            public OpenIdData fetch() {
                try {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return getProvider(context).getOpenIdData();
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("", ""), "", e);
                    return null;
                }
            }

            @Override
            public OpenIdData call() throws Exception {
                return fetch();
            }
        }, latch);
    }

    /**
     * Reads one string from a content provider through an unstable client, by calling a method on
     * it and taking one key from the returned Bundle. An empty string comes back when SDK_INT is
     * at or below O, when the client cannot be acquired, or when the call fails.
     */
    private String queryProviderString(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(StringLookup.lookup("", ""));

        // Build.VERSION_CODES.O is API 26, so only API 27 and later make the query.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            ContentProviderClient client = null;
            try {
                try {
                    client = resolver.acquireUnstableContentProviderClient(uri);
                } catch (Exception e) {
                    return "";
                }
                if (client != null) {
                    try {
                        Bundle data = client.call(StringLookup.lookup("", ""), null, null);
                        // A null Bundle makes getString throw, and the catch below logs it before
                        // the method falls through to the empty result.
                        return data.getString(StringLookup.lookup("", ""));
                    } catch (Exception e) {
                        Logger2.debug(StringLookup.lookup("", ""), "", e);
                    }
                }
            } finally {
                // Once a client is acquired, the finally block closes it on every path, including
                // the return of the Bundle value; errors from close are ignored.
                if (client != null) {
                    try {
                        client.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return "";
    }

    /**
     * Used for devices outside the brand check. It asks the provider for anonymous ID data
     * instead, and records status code -30091 with OpenIdStatus when that call throws.
     */
    private void fetchOpenIdFallback(CountDownLatch latch) {
        runAsyncFetch(new Callable<OpenIdData>() {
            public OpenIdData fetch() {
                try {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return getProvider(context).getAnonymousIdData();
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    int erCode = -30091;
                    OpenIdStatus.INSTANCE.record(erCode);
                    return null;
                }
            }

            @Override
            public OpenIdData call() throws Exception {
                return fetch();
            }
        }, latch);
    }

    /**
     * 判断当前设备品牌是否为指定品牌
     */
    public static boolean isSpecialBrand() {
        // Build.BRAND is compared case-insensitively with three RegionCodes constants; a null
        // brand fails each equalsIgnoreCase and yields false.
        String str = Build.BRAND;
        try {
            if (RegionCodes.CODE_THREE.equalsIgnoreCase(str) || RegionCodes.CODE_ONE.equalsIgnoreCase(str) || RegionCodes.CODE_TWO.equalsIgnoreCase(str)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return false;
    }

    /**
     * Chooses the fetch by brand. Matching brands need isLimitTracking to be true and fetch full
     * ID data; other devices need isEnabled and fetch anonymous data; a failed check returns null
     * at once. The calling thread then blocks for up to 3000 ms and returns whatever openIdResult
     * holds, which may be a value cached by an earlier call, or null after a timeout. Any other
     * exception records code -30090 and returns null.
     */
    private OpenIdData requestOpenIds() {
        long startMs = SystemClock.elapsedRealtime();
        OpenIdData data;
        try {
            if (isSpecialBrand()) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (!getProvider(context).isLimitTracking()) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return null;
                }
                CountDownLatch latch = new CountDownLatch(2);
                fetchOpenIdAsync(latch);
                try {
                    int timeout = 3000;
                    // The boolean from await is ignored, so after a timeout execution continues
                    // and simply reads the current cached value.
                    latch.await(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger2.debug(StringLookup.lookup("", ""), "", e);
                }
            } else {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (!getProvider(context).isEnabled()) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return null;
                }
                CountDownLatch latch = new CountDownLatch(2);
                fetchOpenIdFallback(latch);
                try {
                    int timeout = 3000;
                    latch.await(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger2.debug(StringLookup.lookup("", ""), "", e);
                }
            }
            data = openIdResult.get();
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            int erCode = -30090;
            OpenIdStatus.INSTANCE.record(erCode);
            return null;
        }
        // elapsedRealtime is monotonic, so the logged cost does not shift with wall-clock changes.
        long cost = SystemClock.elapsedRealtime() - startMs;
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + cost + StringLookup.lookup("", "") + data);
        return data;
    }

    /**
     * 初始化
     */
    public void init(Context context, boolean overseas, IdSource idSource) {
        // Until context is set here, ensureIdsLoaded, flushMarkHelper, refreshAllowFlag and
        // getDeviceId all return early. config stays null unless idSource supplies a valid
        // 15-to-17 digit ID.
        this.context = context.getApplicationContext();
        this.overseas = overseas;
        this.config = DeviceIdHolder.fromSource(idSource);
        int firstDelaySecond = Integer.MAX_VALUE;
        int intervalSecond = 0;
        bootHelper = new TaskScheduler(new TaskScheduler.Callback() {
            @Override
            public void onTick(TaskScheduler.Token token) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The fetch is skipped when the provider reports neither limit
                            // tracking nor enabled, but the provider mark is still queried below.
                            // When a fetch runs and yields null, the token is released and the
                            // mark is not queried.
                            if (!getProvider(OpenIdManager.this.context).isLimitTracking() && !getProvider(OpenIdManager.this.context).isEnabled()) {
                                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            } else {
                                OpenIdData data = requestOpenIds();
                                if (data == null) {
                                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                    if (token != null) {
                                        token.release();
                                    }
                                    return;
                                } else {
                                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                }
                            }
                            String providerMark = queryProviderString(OpenIdManager.this.context);
                            // An empty query result keeps the previous providerMark rather than
                            // clearing it.
                            if (!TextUtils.isEmpty(providerMark)) {
                                OpenIdManager.this.providerMark = providerMark;
                            }
                            getBootMark();
                            getUpdateMark();
                            // Success ends the tick with token.finish(), while an exception ends
                            // it with token.release(), the same call used above when no data came
                            // back.
                            token.finish();
                        } catch (Exception e) {
                            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                            token.release();
                        }
                    }
                });
            }
        }, firstDelaySecond, intervalSecond);
        // markHelper's tick callback is empty; flushMarkHelper and getExtraId only trigger it.
        markHelper = new TaskScheduler(new TaskScheduler.Callback() {
            @Override
            public void onTick(TaskScheduler.Token token) {
            }
        }, Integer.MAX_VALUE, 0);
        // Triggers a fetch when oaid and vaid are both still empty, which is always the case on
        // the first init.
        ensureIdsLoaded();
        flushMarkHelper();
    }

    /**
     * 设置是否启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.enabled);
    }

    /**
     * 获取当前状态码
     */
    public int getStatus() {
        return OpenIdStatus.INSTANCE.getStatus();
    }

    /**
     * 获取bootMark
     */
    public String getBootMark() {
        // Both marks come from AcTools and fall back to an empty string when AcTools.isSoEnabled()
        // is false.
        if (AcTools.isSoEnabled()) {
            return AcTools.getBootMark();
        }
        return "";
    }

    /**
     * 获取updateMark
     */
    public String getUpdateMark() {
        if (AcTools.isSoEnabled()) {
            return AcTools.getUpdateMark();
        }
        return "";
    }

    private void flushMarkHelper() {
        if (context == null) {
            return;
        }
        markHelper.trigger();
    }

    /**
     * Set by init; while true, getDeviceId returns an empty string without any lookup.
     */
    private volatile boolean overseas = false;
    /**
     * Holds only a non-empty ID, so a failed lookup is retried on the next call.
     */
    private volatile String cachedDeviceId = "";
    /**
     * Wraps an IdSource ID that passed validation; the only constructor fixes type at 1.
     */
    public static class DeviceIdHolder {

        public final int type;
        public String value;

        public DeviceIdHolder(String value) {
            this.type = 1;
            this.value = value;
        }

        public static DeviceIdHolder fromSource(IdSource source) {
            // Returns null rather than a holder when the source is null or its ID fails extractId.
            String id = extractId(source);
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            return new DeviceIdHolder(id);
        }

        /**
         * Character.isDigit also accepts non-ASCII Unicode digits, so such characters pass this
         * check.
         */
        private static final boolean isAllDigits(String s) {
            if (TextUtils.isEmpty(s)) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return false;
            }
            char[] chars = s.toCharArray();
            try {
                for (int i = 0; i < s.length(); i++) {
                    if (!Character.isDigit(chars[i])) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                return false;
            }
        }

        private static String extractId(IdSource source) {
            if (source == null) {
                return null;
            }
            String id = source.getId();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + id);
            if (TextUtils.isEmpty(id)) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return null;
            }
            String cleaned = id.trim();
            // Length is checked after trimming: an ID with a space on each side around 15 digits
            // trims to 15 characters and goes on to the digit check, while a 14- or 18-character
            // value returns null.
            if (cleaned.length() < 15 || cleaned.length() > 17) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return null;
            }
            if (isAllDigits(cleaned)) {
                return cleaned;
            }
            return null;
        }
    }

    /**
     * Null unless init received a valid ID; only getConfig reads it.
     */
    private volatile DeviceIdHolder config = null;
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取设备唯一标识
     */
    public String getDeviceId() {
        if (overseas) {
            return "";
        }
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        Context ctx = context;
        if (ctx == null) {
            return "";
        }
        String id = null;
        try {
            // Any Throwable from IdProvider is logged and leaves id null, so an empty string is
            // returned and nothing is cached.
            id = IdProvider.getId(ctx);
        } catch (Throwable e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        if (!TextUtils.isEmpty(id)) {
            cachedDeviceId = id;
            return cachedDeviceId;
        }
        return "";
    }

    /**
     * 获取oaid
     */
    public String getOaid() {
        // The trigger is asynchronous, so this returns the current value, which stays empty until
        // a fetch has completed.
        ensureIdsLoaded();
        return oaid;
    }

    /**
     * 获取vaid
     */
    public String getVaid() {
        ensureIdsLoaded();
        return vaid;
    }

    /**
     * 获取aaid
     */
    public String getAaid() {
        ensureIdsLoaded();
        return aaid;
    }

    /**
     * 获取 providerMark
     */
    public String getProviderMark() {
        // providerMark is refreshed only inside the boot task, so an empty value here also waits
        // for that task.
        ensureIdsLoaded();
        return providerMark;
    }

    /**
     * 是否启用获取id值
     */
    public boolean isAllowReport() {
        // When DeviceIdHelper reports support, the flag is refreshed on a pooled thread, so this
        // call returns the value from before that refresh; otherwise it is set to true before
        // returning.
        refreshAllowFlag();
        return allowReport;
    }

    public DeviceIdHolder getConfig() {
        return config;
    }

    /**
     * 获取 extraId
     */
    public String getExtraId() {
        markHelper.trigger();
        return extraId;
    }

    private AtomicReference<OpenIdData> openIdResult = new AtomicReference<OpenIdData>(null);

    /**
     * oaid、vaid 都为空时触发获取
     */
    private void ensureIdsLoaded() {
        // Only oaid and vaid being both empty triggers a fetch; an empty aaid alone does not. The
        // context check also guards bootHelper, which init creates together with context.
        if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid)) {
            if (context == null) {
                return;
            }
            bootHelper.trigger();
        }
    }

    private void refreshAllowFlag() {
        if (context == null) {
            return;
        }
        if (DeviceIdHelper.isSupported(context)) {
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    try {
                        allowReport = getProvider(context).isSupported();
                    } catch (Exception e) {
                        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                    }
                }
            });
        } else {
            allowReport = true;
        }
    }

    /**
     * oaid、vaid 都为空时同步获取 oaid
     */
    public String getOaidSync() {
        // Unlike the getters, this blocks the calling thread for up to 3000 ms in requestOpenIds.
        // It returns the oaid field filled by cacheOpenIdData rather than the result of
        // requestOpenIds, so a fetch that finishes after the timeout shows up only in later calls.
        if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid) && context != null) {
            requestOpenIds();
            return oaid;
        }
        return oaid;
    }
}
