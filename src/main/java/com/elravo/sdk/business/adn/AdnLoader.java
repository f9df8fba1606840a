/*
 * Turns the ad-network configs for one AdTask into adapter instances and reports each result
 * through AdnLoadCallback. loadAds either loops over the configs directly or goes through
 * loadAdsWithTimeout, which may first filter them through AdnBlockManager and then runs one
 * Runnable per config on a shared TaskScheduler. For each config, loadAdnWithTimer takes one of
 * three routes: it hands the dependency load to the SDK class loader, asks a host
 * ISdkCreateAdnNotify to create the network, or calls startAdnInit itself. startAdnInit builds the
 * adapter by reflection through createAdapter and a per-id factory chosen by ad type, then runs
 * the network's static init method named in ADN_CLASS_NAMES. Separately, preInitThirdPartySdk and
 * initSdkOrNotify start one third-party SDK ahead of ad loading.
 */
package com.elravo.sdk.business.adn;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.ISdkCreateAdnNotify;
import com.elravo.api.PreIniitSdkInfo;
import com.elravo.api.SdkLoadPluginInput;
import com.elravo.apm.model.CtType;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.remote.ISdkClassLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.engine.NoahAdManager;
import com.elravo.sdk.service.BlockedSlotList;
import com.elravo.sdk.service.PluginDownloader;
import com.elravo.sdk.util.AdnInitCallback;
import com.elravo.sdk.util.ClassInvoker;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ReflectUtils;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.TaskScheduler;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the class keeps no per-instance state; the only shared table,
 * ADN_CLASS_NAMES, is written only in the static block and read afterwards.
 */
public class AdnLoader {

    /**
     * Log tag passed to the LogUtil and RunLog calls throughout the class.
     */
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Maps an adn id to the class whose static init method invokeAdnInit calls. Ids with no entry,
     * for example -1, 12 or 10000, leave the looked-up name null, so invokeAdnInit loads no init
     * class for them.
     */
    private static final SparseArray<String> ADN_CLASS_NAMES = new SparseArray<>();
    /**
     * Per-adapter wait in milliseconds. loadAdsWithTimeout uses it when concurrent loading is off
     * and the slot has no stored timeout.
     */
    private static final long DEFAULT_TIMEOUT_MS = 500;


    static {
        // Filled once at class load with 22 ids. Ids 1, 14 and 15 share one adapter factory in
        // createAdapter, yet each still has its own entry here.
        ADN_CLASS_NAMES.put(9, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(21, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(7, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(4, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(10, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(1, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(14, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(15, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(11, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(6, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(8, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(2, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(5, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(3, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(18, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(20, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(17, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(22, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(23, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(25, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(24, StringLookup.lookup("", ""));
        ADN_CLASS_NAMES.put(26, StringLookup.lookup("", ""));
    }

    /**
     * Serves ids 1, 14 and 15 from createAdapter. Ad types 1, 6 and 7 each pick a class name, and
     * any other type returns null before any reflection. Unlike most factories here, it sets no
     * win price on the config.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId1(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        // An unmatched ad type leaves the name null, so the method returns before it loads a class
        // or writes to the config.
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        // The adapter class must have a public constructor taking exactly (AdnConfig, AdTask) in
        // that order, or instantiateAdapter returns null.
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Supports ad types 1 and 6 only; type 7, which most other factories handle, returns null
     * here.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId17(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        // The win price is read through a static reflective call and written to the config before
        // construction, so the adapter's constructor already sees it. It is fetched only after a
        // class name has been chosen.
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Ad types 6 and 12 fall through to the same class name, and no other factory in this class
     * accepts type 12.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId18(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
            case 12:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        // Same win-price step as the other bidding factories; createAdapter later logs this value
        // together with the second price.
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Accepts ad types 1 and 7; type 6 is not handled for this id.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId20(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Only ad type 7 yields a class name, and this id gets no win price.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId21(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});

    }

    /**
     * Accepts ad types 7, 10 and 11; types 10 and 11 are handled by no other factory.
     */
    private static AdnAdBase createAdapterForAdnId22(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 10:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 11:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Handles ad types 1, 6 and 7 and sets the win price before construction.
     */
    private static AdnAdBase createAdapterForAdnId23(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * The version check comes before the switch, so older devices get null without any class load
     * or win-price write. From API level 19 upward, only ad type 1 is handled.
     */
    private static AdnAdBase createAdapterForAdnId24(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        // 仅支持 API 19 及以上
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        // Reached only for ad type 1 on a supported level, so the price is fetched only when an
        // adapter will actually be built.
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    @Nullable
    private static AdnAdBase createAdapterForAdnId25(AdnConfig adnConfig, AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Uses the same API gate as id 24, then maps ad types 1, 6 and 7 each to its own class name.
     */
    private static AdnAdBase createAdapterForAdnId26(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        // 仅支持 API 19 及以上
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }


    /**
     * Ad types 1, 6 and 7 map to class names, and the win price is applied only on a match.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }


    /**
     * Only ad type 7 is supported, and, as with id 21, this path sets no win price.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId9(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Adds ad type 5 to the usual 1, 6 and 7, and each of the four types has its own class name.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId8(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Uses the same four ad types as id 8 (1, 5, 6 and 7), each mapped to its own class before the
     * win price is set.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId7(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Handles ad types 1, 6 and 7 and returns null for every other type without touching the
     * config.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId6(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Ad types 2, 3 and 4 share one adapter class, while 1, 6 and 7 each get their own.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId5(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Acts only when sdkId is 2; any other id returns without doing anything. The SDK class is
     * resolved on the calling thread, so a missing class is caught and printed here. The entry
     * method itself runs later on a ThreadUtils worker, outside this try.
     */
    public static void preInitThirdPartySdk(@NonNull final PreIniitSdkInfo info) {
        if (2 == info.sdkId) {
            try {
                final String sdkClassName = StringLookup.lookup("", "");
                // Passing true runs the SDK class's static initialisers now, on the caller's
                // thread, before the entry call is queued; the class loader is the one that loaded
                // ISdkClassLoader.
                final Class<?> sdkClass = Class.forName(sdkClassName, true, ISdkClassLoader.class.getClassLoader());

                // The six arguments must match the entry method's signature in order: Context, app
                // id, app name, location flag, data setting and extra data string.
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        // 在工作线程中通过反射调用 SDK 的入口方法
                        ClassInvoker.invokeStatic(sdkClass,
                                StringLookup.lookup("", ""),
                                new Class[]{
                                        Context.class, String.class, String.class, boolean.class, String.class, String.class
                                },
                                new Object[]{
                                        info.context,
                                        info.appId,
                                        info.appName,
                                        info.useLocation,
                                        info.dataSetting,
                                        info.extraDataString
                                });
                    }
                });
            } catch (Throwable e) {
                // Only failures from class resolution or from queuing the work end up here; they
                // are printed and the method returns normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same ad-type layout as id 5: types 2, 3 and 4 share a class, types 1, 6 and 7 have separate
     * ones, and then the win price is set.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId4(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Serves id 3 and covers ad types 1 through 7 plus 9, with 2, 3 and 4 sharing one class name.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId3Group(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 9:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * The widest mapping here, covering ad types 1 through 9 with 2, 3 and 4 shared. It is the
     * only factory that also sets a second price.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId2(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 8:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 9:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);
        // The second price comes from a separate static call made after the win price, so both are
        // on the config before the adapter is built.
        String secondPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setSecondPrice(secondPrice);
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Handles id -1 with ad types 1 and 6 and sets no price. Id -1 has no ADN_CLASS_NAMES entry,
     * so invokeAdnInit finds no init class for it.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnIdMinus1(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Only API level 18 itself is skipped; lower and higher levels continue to the ad-type switch,
     * which supports types 1 and 7.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId11(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        // API 18 上不创建
        if (Build.VERSION.SDK_INT == 18) {
            return null;
        }

        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        String winPrice = (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adnConfig.setWinPrice(winPrice);

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Shared by ids 12, 13, 16 and 19. Ad types 1, 7 and 8 pick class names, and no price is set.
     * None of these four ids has an ADN_CLASS_NAMES entry.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId12(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 7:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 8:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Shared by ids 10008 and 10009. Besides type 1 and the 2 to 4 group, it is the only factory
     * that accepts ad type 100.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10008(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 100:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;

        }
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }
        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Ad types 1, 5 and 6 and the shared 2 to 4 group map to class names; type 7 is not handled.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10007(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Uses the same ad-type set as id 10007. Like every id from 10000 upward, it sets no win
     * price.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10006(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 1:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }


    /**
     * Chooses a class name by ad type and, like the other ids from 10000 upward, sets no price on
     * the config.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10005(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 2:
            case 3:
            case 4:
                adnClassName = "";
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Types 2 to 4 share a class name and types 5 and 6 each have one; type 1 is not handled for
     * this id.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10004(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Uses the same ad-type layout as id 10004, with each entry mapped to its own looked-up class
     * name.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10003(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Accepts only ad types 5 and 6. It is the one factory that logs an error when the type is
     * unsupported.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10002(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            LogUtil.e(TAG, StringLookup.lookup("", ""));
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Logs the ad type and the chosen class name before the empty check, so an unsupported type
     * still appears in the debug log, with a null name.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10001(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 2:
            case 3:
            case 4:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        LogUtil.debug(TAG, new String[]{StringLookup.lookup("", "") + adnConfig.getAdType() + StringLookup.lookup("", "") + adnClassName});
        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Only ad types 5 and 6 are supported, the same as id 10002 but without the error log.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10000(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Maps ad type 3 alone, not the whole 2 to 4 group that other ids use, plus types 5 and 6.
     */
    @Nullable
    private static AdnAdBase createAdapterForAdnId10010(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {
        String adnClassName = null;
        switch (adnConfig.getAdType()) {
            case 3:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 5:
                adnClassName = StringLookup.lookup("", "");
                break;
            case 6:
                adnClassName = StringLookup.lookup("", "");
                break;
            default:
                break;
        }

        if (StringUtil.isEmpty(adnClassName)) {
            return null;
        }

        return instantiateAdapter(adnClassName, new Class[]{AdnConfig.class, AdTask.class}, new Object[]{adnConfig, task});
    }

    /**
     * Every factory ends here. The class comes from the SDK class loader held by NoahAdManager. A
     * null class starts a plugin download, but this call still returns null. An object that is not
     * an AdnAdBase, a missing constructor or any thrown error also yields null after the same
     * error log.
     */
    @Nullable
    private static AdnAdBase instantiateAdapter(@NonNull String className, @NonNull Class[] paramTypes, @NonNull Object[] objects) {
        try {
            Class<?> clazz = NoahAdManager.getSdkClassLoader().loadClass(className);
            if (clazz != null) {
                // getConstructor finds only a public constructor with exactly these parameter
                // types; any other signature throws, and the catch below handles it.
                Object baseAdapter = clazz.getConstructor(paramTypes).newInstance(objects);
                if (baseAdapter instanceof AdnAdBase) {
                    LogUtil.e(StringLookup.lookup("", ""), TAG, StringLookup.lookup("", "") + baseAdapter.getClass().getSimpleName());
                    return (AdnAdBase) baseAdapter;
                }
            } else {
                // 加载不到类时，尝试触发动态下载
                PluginDownloader.getInstance().startDownload();
            }
        } catch (Throwable e) {
            // Reflection failures and exceptions thrown inside the adapter's constructor are
            // printed and logged, then fall through to the shared null return.
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }

        // Reached on every failure path: a null class, an object that is not an adapter, or a
        // caught exception.
        LogUtil.e(TAG, StringLookup.lookup("", "") + className);
        return null;
    }

    /**
     * Entry point for one task. Concurrent mode needs both the slot's stored flag (default 1, so
     * on unless something else is stored) and the shell config to agree. Otherwise each config
     * goes through loadAdnAsync in list order with no scheduler, so each result reaches the
     * callback directly.
     */
    public static void loadAds(@NonNull AdTask task, @NonNull List<AdnConfig> adnConfigs, @NonNull final AdnLoadCallback callback) {
        // Event 64 is recorded on every call, and event 65 only on the concurrent branch.
        task.recordEvent(64, new String[0]);
        boolean isConcurrentLoadEnabled = task.getAdContext().getDiskService().getIntValue(task.getSlotKey(),
                StringLookup.lookup("", ""), 1) == 1;
        boolean isConcurrentWithTimeout = isConcurrentLoadEnabled && task.getAdContext().getShellGlobalConfig().shouldLoadAdConcurrently();
        if (!isConcurrentWithTimeout) {
            RunLog.i(TAG, StringLookup.lookup("", ""));
            for (AdnConfig anAdnConfig : adnConfigs) {
                loadAdnAsync(anAdnConfig, task, callback);
            }
        } else {
            task.recordEvent(65, new String[0]);
            loadAdsWithTimeout(task, adnConfigs, callback);
        }
    }

    /**
     * Being public, it can be called directly and skip the shell-config check in loadAds. A stored
     * flag of 1, whose default comes from the request info, selects concurrent mode with a zero
     * timeout. Otherwise the slot's stored timeout applies.
     */
    public static void loadAdsWithTimeout(@NonNull final AdTask task, @NonNull List<AdnConfig> adnConfigs, @NonNull final AdnLoadCallback callback) {
        boolean isConcurrentLoadEnabled =
                task.getAdContext().getDiskService().getIntValue(task.getSlotKey(), StringLookup.lookup("", ""),
                        task.getRequestInfo().enableConcurrentLoadDefault) == 1;
        // Example: flag 0 with no stored timeout gives timeoutMs 500, while flag 1 gives 0
        // whatever value is stored.
        long timeoutMs = isConcurrentLoadEnabled ? 0 : task.getAdContext().getDiskService()
                .getLongValue(task.getSlotKey(), StringLookup.lookup("", ""), DEFAULT_TIMEOUT_MS);

        RunLog.i(TAG, StringLookup.lookup("", ""), timeoutMs);
        // One scheduler per call is shared by every config's Runnable; it runs them and, in timed
        // mode, also receives their posted results.
        final TaskScheduler scheduler = new TaskScheduler(timeoutMs);

        // When the block list is ready, filtering runs first and loading starts from its callback.
        // A null or empty filtered list ends the call with no load and no result sent to callback.
        if (AdnBlockManager.getInstance().hasInitBlackList()) {
            // Copied into an effectively final local so the anonymous filter callback can capture
            // it.
            final boolean finalIsConcurrent = isConcurrentLoadEnabled;
            AdnBlockManager.getInstance().filterAndRequest(task, adnConfigs, new AdnBlockManager.BlockFilterCallback() {
                @Override
                public void onFiltered(@Nullable List<AdnConfig> filteredAdnConfigs) {
                    if (filteredAdnConfigs == null || filteredAdnConfigs.size() <= 0) {
                        return;
                    }

                    loadAdnsInParallel(task, filteredAdnConfigs, callback, scheduler, finalIsConcurrent);
                }
            });
        } else {
            loadAdnsInParallel(task, adnConfigs, callback, scheduler, isConcurrentLoadEnabled);
        }
    }

    /**
     * Wraps callback so an exception from the caller's handler is reported through NHLogger and
     * does not escape into the load path. It then builds one Runnable per config and hands the
     * whole list to the scheduler at once.
     */
    private static void loadAdnsInParallel(@NonNull final AdTask task, @NonNull List<AdnConfig> adnConfigs, @NonNull final AdnLoadCallback callback, final TaskScheduler scheduler, final boolean isConcurrentLoadEnabled) {
        final AdnLoadCallback safeCallback = new AdnLoadCallback() {
            @Override
            public void onLoadResult(final AdNetworkNode adNetworkNode) {
                try {
                    callback.onLoadResult(adNetworkNode);
                } catch (Throwable e) {
                    NHLogger.sendException(e);
                }
            }
        };

        List<Runnable> taskList = new ArrayList<>();
        for (final AdnConfig anAdnConfig : adnConfigs) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The scheduler reaches loadAdnWithTimer only in timed mode. With null,
                        // results go straight to the wrapped callback.
                        loadAdnWithTimer(anAdnConfig, task, isConcurrentLoadEnabled ? null : scheduler, safeCallback);
                    } catch (Throwable e) {
                        // A failure while starting this config's load is reported and becomes a
                        // null result on the unwrapped callback; the other configs' Runnables are
                        // unaffected.
                        NHLogger.sendException(e);
                        callback.onLoadResult(null);
                    }
                }
            };
            taskList.add(runnable);
        }

        scheduler.executeAll(taskList);
    }

    /**
     * Reads the slot's stored id list, with a looked-up default, and checks it for a whole-token
     * match of the id. Example: if the stored text splits into "3" and "7", id 7 returns true and
     * id 17 returns false. It is called on every result in timed mode, so the list is re-read each
     * time rather than cached.
     */
    static boolean isAdnInConcurrentList(AdTask task, int adnId) {
        String adnIdList = task.getAdContext().getDiskService().getStringValue(
                task.getSlotKey(),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        // An empty stored list means no id bypasses the scheduler.
        if (StringUtil.isEmpty(adnIdList)) {
            return false;
        }

        try {
            // 捕获异常,不影响流程
            List<String> strings = Arrays.asList(adnIdList.split(StringLookup.lookup("", "")));
            // The id is compared as its decimal text against each token exactly, and a split
            // failure returns false through the catch.
            return strings.contains(String.valueOf(adnId));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Untimed load: with a null scheduler, every result and the local init run on the current path
     * without being posted.
     */
    public static void loadAdnAsync(@NonNull AdnConfig adnConfig, @NonNull AdTask task, final @NonNull AdnLoadCallback callback) {
        loadAdnWithTimer(adnConfig, task, null, callback);
    }

    /**
     * Creates the network by one of three routes: a dependency load owned by the SDK class loader
     * for ids in BlockedSlotList, a host ISdkCreateAdnNotify, or startAdnInit here, posted to the
     * scheduler when one is given. invokeSdkCallback decides for each result whether to deliver it
     * directly or through scheduler.post.
     */
    public static void loadAdnWithTimer(@NonNull final AdnConfig adnConfig, @NonNull final AdTask task, final TaskScheduler scheduler, final @NonNull AdnLoadCallback callback) {
        final int adnId = adnConfig.getAdnId();
        String name = adnConfig.getAdnName();

        LogUtil.debug(StringLookup.lookup("", ""), TAG, new String[]{StringLookup.lookup("", "") + adnId + StringLookup.lookup("", "") + name});

        // Ids that isAdnInConcurrentList matches skip the scheduler even when one is present.
        final AdnLoadCallback invokeSdkCallback = new AdnLoadCallback() {
            @Override
            public void onLoadResult(final AdNetworkNode adNetworkNode) {
                // 在并发模式下不走下面timeout的逻辑
                if (scheduler == null || isAdnInConcurrentList(task, adnId)) {
                    callback.onLoadResult(adNetworkNode);
                    return;
                }

                // In timed mode the result is handed to the scheduler rather than delivered on the
                // calling thread, and TaskScheduler decides when it runs.
                scheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadResult(adNetworkNode);
                    }
                });
            }
        };

        // 通知渠道依赖sdk的加载, 若外部暂无sdk提供,则自己初始化
        DependLoadListener listener = new DependLoadListener(adnConfig, task, invokeSdkCallback, callback, adnId, name, scheduler);
        // Blocked ids first offer the dependency load to the SDK class loader. Only a true return
        // ends the method here; false falls through to the notify or local paths below.
        if (BlockedSlotList.isBlocked(adnId)) {
            SdkLoadPluginInput loadAdnPluginInput = new SdkLoadPluginInput();
            loadAdnPluginInput.adnId = adnId;
            // The async flag is the inverse of the manager's sync setting.
            loadAdnPluginInput.async = !NoahAdManager.getInstance().isLoadAdnDependSync();
            loadAdnPluginInput.adnDependNotify = listener;
            loadAdnPluginInput.existBusinessModule = false;
            loadAdnPluginInput.executer = ThreadUtils.defaultExecutor;
            // After a true return this method sends no result itself, so any result for this
            // config must come through listener.
            if (NoahAdManager.getSdkClassLoader().loadDependBySdk(loadAdnPluginInput)) {
                // 依赖已交由sdk加载，任务结束
                return;
            }
        }

        ISdkCreateAdnNotify sdkCreateAdnNotify = NoahAdManager.getInstance().getSdkCreateAdnNotify();
        if (sdkCreateAdnNotify != null) {
            // The host gets the same listener as the blocked path, so both routes report through
            // DependLoadListener.
            sdkCreateAdnNotify.notifyCreateAdn(adnId, name, listener);
        } else if (scheduler != null) {
            // The posted Runnable calls startAdnInit with callback itself, not invokeSdkCallback,
            // so its result does not go through scheduler.post again.
            scheduler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        startAdnInit(adnConfig, task, callback);
                    } catch (Throwable e) {
                        // Any throw during adapter creation or init setup becomes a null result,
                        // for example a failed cast of a reflective price value.
                        callback.onLoadResult(null);
                    }
                }
            });
        } else {
            try {
                startAdnInit(adnConfig, task, callback);
            } catch (Throwable e) {
                // Same handling as the posted branch, but on the current thread.
                callback.onLoadResult(null);
            }
        }
    }

    /**
     * Creates the adapter, opens an adnInit monitor span and runs the network init with an
     * AdnInitListener that carries the adapter, the span key and the callback. A null adapter
     * records event 68 with the config's key and placement id and reports null at once.
     */
    private static void startAdnInit(@NonNull AdnConfig adnConfig, @NonNull AdTask task, final AdnLoadCallback callback) {
        final AdnAdBase adnToLoad = createAdapter(adnConfig, task);
        if (adnToLoad != null) {
            final int adnId = adnConfig.getAdnId();

            // 渠道 sdk init 性能打点
            Map<String, String> initLabels = new HashMap<>();
            initLabels.put(StringLookup.lookup("", ""), adnId + "");
            // Key example: id 7 on a thread named worker-2 gives "7worker-2", so the same id
            // started on two threads gets two span keys. The listener receives this key.
            final String startSdkInitKey = adnId + Thread.currentThread().getName();
            // labelId joins the adapter's own id and placement id with a looked-up separator; both
            // are read from the adapter's info, not from adnConfig.
            String labelId = adnToLoad.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adnToLoad.getAdnInfo().getPlacementId();
            task.getMonitor().start(CtType.adnInit, startSdkInitKey, initLabels);

            // The span starts before invokeAdnInit because that call may invoke the listener
            // synchronously, as both of its fallback paths do.
            invokeAdnInit(adnId, new AdnInitListener(adnId, task, adnConfig, labelId, startSdkInitKey, callback, adnToLoad));
        } else {
            task.recordEvent(68, new String[]{adnConfig.getAdnKey(), adnConfig.getPlacementId()});
            callback.onLoadResult(null);
        }
    }

    /**
     * Dispatches on adn id to a factory. Ids 1, 14 and 15 share one factory, as do 12, 13, 16 and
     * 19, and also 10008 and 10009; any other id yields null. The prices logged afterwards are
     * whatever the factory wrote, or the config's earlier values when it set none.
     */
    @Nullable
    public static AdnAdBase createAdapter(@NonNull AdnConfig adnConfig, @NonNull AdTask task) {

        int adnId = adnConfig.getAdnId();

        AdnAdBase adnAdBase;
        switch (adnId) {
            case -1:
                adnAdBase = createAdapterForAdnIdMinus1(adnConfig, task);
                break;
            case 1:
            case 14:
            case 15:
                adnAdBase = createAdapterForAdnId1(adnConfig, task);
                break;
            case 2:
                adnAdBase = createAdapterForAdnId2(adnConfig, task);
                break;
            case 3:
                adnAdBase = createAdapterForAdnId3Group(adnConfig, task);
                break;
            case 4:
                adnAdBase = createAdapterForAdnId4(adnConfig, task);
                break;
            case 5:
                adnAdBase = createAdapterForAdnId5(adnConfig, task);
                break;
            case 6:
                adnAdBase = createAdapterForAdnId6(adnConfig, task);
                break;
            case 7:
                adnAdBase = createAdapterForAdnId7(adnConfig, task);
                break;
            case 8:
                adnAdBase = createAdapterForAdnId8(adnConfig, task);
                break;
            case 9:
                adnAdBase = createAdapterForAdnId9(adnConfig, task);
                break;
            case 10:
                adnAdBase = createAdapterForAdnId10(adnConfig, task);
                break;
            case 11:
                adnAdBase = createAdapterForAdnId11(adnConfig, task);
                break;
            case 12:
            case 13:
            case 16:
            case 19:
                adnAdBase = createAdapterForAdnId12(adnConfig, task);
                break;
            case 17:
                adnAdBase = createAdapterForAdnId17(adnConfig, task);
                break;
            case 18:
                adnAdBase = createAdapterForAdnId18(adnConfig, task);
                break;
            case 20:
                adnAdBase = createAdapterForAdnId20(adnConfig, task);
                break;
            case 21:
                adnAdBase = createAdapterForAdnId21(adnConfig, task);
                break;
            case 22:
                adnAdBase = createAdapterForAdnId22(adnConfig, task);
                break;
            case 23:
                adnAdBase = createAdapterForAdnId23(adnConfig, task);
                break;
            case 24:
                adnAdBase = createAdapterForAdnId24(adnConfig, task);
                break;
            case 25:
                adnAdBase = createAdapterForAdnId25(adnConfig, task);
                break;
            case 26:
                adnAdBase = createAdapterForAdnId26(adnConfig, task);
                break;
            case 10000:
                adnAdBase = createAdapterForAdnId10000(adnConfig, task);
                break;
            case 10001:
                adnAdBase = createAdapterForAdnId10001(adnConfig, task);
                break;
            case 10002:
                adnAdBase = createAdapterForAdnId10002(adnConfig, task);
                break;
            case 10003:
                adnAdBase = createAdapterForAdnId10003(adnConfig, task);
                break;
            case 10004:
                adnAdBase = createAdapterForAdnId10004(adnConfig, task);
                break;
            case 10005:
                adnAdBase = createAdapterForAdnId10005(adnConfig, task);
                break;
            case 10006:
                adnAdBase = createAdapterForAdnId10006(adnConfig, task);
                break;
            case 10007:
                adnAdBase = createAdapterForAdnId10007(adnConfig, task);
                break;
            case 10008:
            case 10009:
                adnAdBase = createAdapterForAdnId10008(adnConfig, task);
                break;
            case 10010:
                adnAdBase = createAdapterForAdnId10010(adnConfig, task);
                break;
            default:
                adnAdBase = null;
                break;
        }

        // Logged for every id, including unknown ones that returned null.
        RunLog.i(TAG, StringLookup.lookup("", ""),
                adnId,
                adnConfig.getWinPrice(),
                adnConfig.getSecondPrice());
        return adnAdBase;
    }

    /**
     * Resolves the init class by id and calls its static init method with the callback through
     * ReflectUtils. It calls callback.success() itself when the class cannot be loaded or the call
     * throws, so a missing or failing init still reports success.
     */
    private static void invokeAdnInit(int adnId, AdnInitCallback callback) {
        String className = ADN_CLASS_NAMES.get(adnId);

        ISdkClassLoader factory = NoahAdManager.getSdkClassLoader();

        Class<?> loadInitializeClass = null;
        // A null or empty name, or no class loader, leaves loadInitializeClass null and takes the
        // else branch.
        if (StringUtil.isNotEmpty(className) && factory != null) {
            loadInitializeClass = factory.loadClass(className);
        }
        if (loadInitializeClass != null) {
            try {
                // The null first argument is the target, which fits a static init method, and the
                // single parameter must be declared as AdnInitCallback.
                ReflectUtils.invoke(null, loadInitializeClass, StringLookup.lookup("", ""), new Class[]{AdnInitCallback.class},
                        callback);
            } catch (Throwable e) {
                NHLogger.sendException(e);
                //如果异常了，则走初始化成功回调
                callback.success();
            }
        } else {
            // Logs the name and the id, then reports success, the same way as the exception path.
            RunLog.e(TAG, StringLookup.lookup("", ""), className,
                    adnId);
            callback.success();
        }
    }

    /**
     * With a host notify, the host is asked to create the SDK, and preInitThirdPartySdk runs only
     * when the host answers with isSuccess false and useAdProvideSdk true. Any other answer leaves
     * the SDK to the host. Without a host it pre-inits directly, and that step itself acts only
     * for sdkId 2.
     */
    public static void initSdkOrNotify(final PreIniitSdkInfo info, ISdkCreateAdnNotify sdkCreateAdnNotify) {
        LogUtil.debug(StringLookup.lookup("", ""), TAG, new String[]{StringLookup.lookup("", "") + info.sdkId});

        if (sdkCreateAdnNotify != null) {
            ISdkCreateAdnNotify.ILoadAdnDependResult result = new ISdkCreateAdnNotify.ILoadAdnDependResult() {
                @Override
                public void loadDependComplete(boolean isSuccess, boolean useAdProvideSdk) {
                    // Example: (false, true) triggers the local pre-init, while (true, true),
                    // (false, false) and (true, false) do nothing.
                    if (!isSuccess && useAdProvideSdk) {
                        preInitThirdPartySdk(info);
                    }
                }
            };
            sdkCreateAdnNotify.notifyCreateAdn(info.sdkId, info.sdkName, result);
        } else {
            preInitThirdPartySdk(info);
        }
    }

    /**
     * Every implementation this class creates overrides onLoadResult, so calls from these loaders
     * go straight to that body; in timed mode a result may arrive through the scheduler.
     */
    public interface AdnLoadCallback {

        /**
         * @param adnAdBase This can be null, indicating that loading adn sdk failed
         * (callers and implementations name this one event six ways: each hands on to the next, round to the first)
         */
        default void onLoadResult(AdNetworkNode adnAdBase) {
            onAdnLoaded(adnAdBase);
        }

        default void onAdnLoaded(AdNetworkNode adnAdBase) {
            onResult(adnAdBase);
        }

        default void onResult(AdNetworkNode adnAdBase) {
            onNodeCreated(adnAdBase);
        }

        default void onNodeCreated(AdNetworkNode adnAdBase) {
            onAdnNodeReady(adnAdBase);
        }

        default void onAdnNodeReady(AdNetworkNode adnAdBase) {
            onAdnCreated(adnAdBase);
        }

        /**
         * Because the six defaults form one ring, overriding any single method catches events that
         * enter at any of the six names.
         */
        default void onAdnCreated(AdNetworkNode adnAdBase) {
            onLoadResult(adnAdBase);
        }
    }
}
