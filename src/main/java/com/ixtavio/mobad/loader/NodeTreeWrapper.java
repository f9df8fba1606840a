/*
 * Keeps one AdProvider2 per integer ad type, together with a status map. registerAd admits a
 * provider only after its availability check passes and marks it not yet loaded. load runs loadAds
 * on the main thread, directly or through a lazily created Handler. For each registered type,
 * loadAds reads the placement data from PageCache, skips types that are not eligible and starts
 * the rest, so getAdState can report from the status map; release calls release on each stored
 * provider.
 */
package com.ixtavio.mobad.loader;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdLogger;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;

import java.util.HashMap;
import java.util.Iterator;

public class NodeTreeWrapper {
    private static final String TAG = "";

    /**
     * Both maps use the same type keys: registerAd adds an entry to each with status FALSE, and
     * loadAds sets the status to TRUE when it starts that type.
     */
    private HashMap<Integer, AdProvider2> ads = new HashMap<>();
    private HashMap<Integer, Boolean> adStatus = new HashMap<>();

    /**
     * True only when the last loadAds run started every registered type.
     */
    private boolean loadFinished = false;
    private Handler handler;

    public NodeTreeWrapper() {
    }

    /**
     * Double-checked creation of a Handler bound to the main looper; later calls reuse it.
     */
    private void initHandler(Context context) {
        if (handler != null) {
            return;
        }
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(context.getMainLooper());
            }
        }
    }

    /**
     * True only for TYPE_FEED with a non-empty code equal to the looked-up string, and such feed
     * entries are then skipped by loadAds.
     */
    private boolean isMatchedCode(int type, String code) {
        if (type != PageCache.AdItem.TYPE_FEED) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return StringLookup.lookup("", "").equals(code);
    }

    private void loadAds(Context context, PageCache nodeTree, boolean allowUnion) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        Iterator<Integer> keys = ads.keySet().iterator();
        Logger2.verbose(TAG, StringLookup.lookup("", "") + ads.size() + StringLookup.lookup("", "") + ads.toString());
        ApplicationInfo info = context.getApplicationInfo();
        String name = info.name;
        // Falls back to the package name when the manifest declares no application class name.
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName();
        }
        boolean allLoaded = true;

        while (keys.hasNext()) {
            Integer type = keys.next();
            String code = nodeTree.getPlacementId(type);
            String version = nodeTree.getExt(type);
            String url = nodeTree.getExtraUrl(type);

            AdProvider2 ap = ads.get(type);
            Logger2.verbose(TAG, StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + url);
            // A type is skipped when its code is empty (except TYPE_NATIVE_FEED), when TYPE_DRAW
            // or TYPE_TEMPLATE lacks an extra URL, when the config disables it, or when
            // isMatchedCode holds; for example, with two registered types and one skipped,
            // loadFinished ends up false.
            if ((TextUtils.isEmpty(code) && type != PageCache.AdItem.TYPE_NATIVE_FEED)
                    || (type == PageCache.AdItem.TYPE_DRAW && TextUtils.isEmpty(url))
                    || (type == PageCache.AdItem.TYPE_TEMPLATE && TextUtils.isEmpty(url))
                    || !MobAdManager2.getSdkConfig().isEnabled(type)
                    || isMatchedCode(type, code)) {
                allLoaded = false;
                continue;
            }

            // The status is set before initSdk is called, so state 0 means a load was requested,
            // not that it completed.
            adStatus.put(type, Boolean.TRUE);
            ap.initSdk(context, code, name, version, allowUnion, new AdLogger() {

                @Override
                public void logDefault() {
                    Logger2.debug(TAG, StringLookup.lookup("", ""));
                }

                @Override
                public void logMessage(String msg) {
                    Logger2.debug(TAG, StringLookup.lookup("", "") + msg);
                }
            });
        }

        loadFinished = allLoaded;
    }

    // 0: load requested, 1: registered but not loaded, 2: not registered, 3: disabled by config
    public int getAdState(int type) {
        if (!adStatus.containsKey(type))
            return 2;

        // Checks run in order, so an unregistered type reports 2 even if it is disabled, and a
        // disabled type reports 3 even after its load was requested.
        if (!MobAdManager2.getSdkConfig().isEnabled(type))
            return 3;

        if (adStatus.get(type))
            return 0;

        return 1;
    }

    /**
     * A type that is already registered returns success without checking the new item, so the
     * first provider stays; a null or failed availability result is returned without storing
     * anything.
     */
    synchronized AdProvider2.InitResult registerAd(Context context, Integer type, AdProvider2 item) {
        if (ads.containsKey(type)) {
            return new AdProvider2.InitResult(true, "");
        }
        AdProvider2.InitResult result = item.checkAvailability(context);
        if (result == null) {
            Logger2.info(TAG, StringLookup.lookup("", "") + type);
            return new AdProvider2.InitResult(false, StringLookup.lookup("", ""));
        }
        if (!result.success) {
            Logger2.error(TAG, StringLookup.lookup("", "") + result.message);
            return result;
        }
        ads.put(type, item);
        adStatus.put(type, Boolean.FALSE);
        return result;
    }

    void load(Context context, PageCache nodeTree, boolean allowUnion) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // On the main thread loadAds runs at once; from any other thread it is posted and runs
        // later, so this call returns before loading starts.
        if (context.getMainLooper().getThread() == Thread.currentThread()) {
            loadAds(context, nodeTree, allowUnion);
        } else {
            initHandler(context);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    loadAds(context, nodeTree, allowUnion);
                }
            });
        }
    }

    /**
     * True only when a provider is registered under TYPE_UNKNOWN.
     */
    boolean hasAd() {
        return ads.containsKey(PageCache.AdItem.TYPE_UNKNOWN);
    }

    public AdProvider2 getAd(int type) {
        return ads.get(type);
    }

    /**
     * Calls release on every stored provider but leaves both maps unchanged.
     */
    public synchronized void release() {
        for (Integer type : ads.keySet()) {
            AdProvider2 ap = ads.get(type);
            ap.release();
        }
    }
}
