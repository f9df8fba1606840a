package com.ixtavio.mobad.cmn.service.install;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.util.PathProvider;
import com.ixtavio.cmn.util.ValueMatcher;
import com.ixtavio.mobad.model.cache.AdKey;
import com.ixtavio.mobad.model.track.AdRequestDispatcher;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.KeyValue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstallReporter {

    private static InstallReporter instance;
    // 当前正在请求的 pending set
    private final Set<String> pendingPackages = new HashSet<>();
    private Context appContext;

    private InstallReporter() {

    }

    public static final InstallReporter getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (InstallReporter.class) {
            if (null == instance) {
                instance = new InstallReporter();
            }
            return instance;
        }
    }

    /**
     * 判断是否已安装
     */
    public static boolean isInstalled(Context context, KeyValue keyValue) {
        if (context == null || keyValue == null) {
            return false;
        }

        final String key = keyValue.key;
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        final String userPathInternal = PathProvider.resolvePath(context, key);
        return ValueMatcher.matches(userPathInternal, keyValue.value);
    }

    private boolean tryAddPending(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        synchronized (pendingPackages) {
            if (pendingPackages.size() >= 2) {
                return false;
            }

            if (pendingPackages.add(packageName)) {
                return true;
            }

            return false;
        }
    }

    private boolean removePending(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        synchronized (pendingPackages) {
            return pendingPackages.remove(packageName);
        }
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void reportInstalls(AdInfo2 adInfo) {
        if (appContext == null) {
            Logger2.debug(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            return;
        }
        final List<KeyValue> installs = adInfo.keyValues;
        if (installs != null && installs.size() > 0) {
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    Context context = appContext;
                    if (null == context) {
                        Logger2.debug(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                        return;
                    }

                    for (KeyValue keyValue : installs) {
                        if (isInstalled(context, keyValue)) {
                            Logger2.debug(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""));
                            continue;
                        }

                        String userPathInternal = PathProvider.resolvePath(context, keyValue.key);
                        if (TextUtils.isEmpty(userPathInternal)) {
                            continue;
                        }
                        String packageName = PathProvider.toKey(keyValue.key);
                        Logger2.debug(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + pendingPackages.size());

                        if (NetworkUtil.isWifiConnected(context)
                                && tryAddPending(packageName)) {
                            Logger2.debug(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""), keyValue);

                            Set<AdKey> set = new HashSet<>();
                            final AdKey adKey = new AdKey();
                            adKey.setPackageName(keyValue.key);
                            adKey.setAdSlot(keyValue.value);
                            adKey.setVersion(userPathInternal);
                            set.add(adKey);
                            AdRequestDispatcher dispatcher = new AdRequestDispatcher(context);
                            boolean result = dispatcher.requestAds(set);
                            Logger2.debug(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", "")
                                            + keyValue.toString() + StringDecoder.decode("", "") + result);

                            removePending(packageName);
                            continue;
                        }
                        Logger2.debug(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                    }
                }
            });
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        appContext = null;
    }


}
