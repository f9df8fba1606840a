/*
 * Keeps the current region in a process-wide volatile cache that only stores one of the three
 * RegionCodes values. getRegion fills the cache lazily, from preferences first, then from the
 * device brand, and finally from CODE_THREE. setRegion upper-cases and checks the new value,
 * replaces the cache only when the value changes, and saves it on a background thread.
 */
package com.ixtavio.cmn.biz.region;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

/**
 * 国家码的管理
 */
public final class RegionManager {

    /**
     * 获取国家码
     */
    public static String getRegion(Context context) {
        // getRegion is not synchronised, so concurrent first calls may each read the preferences
        // before either sets the cache.
        if (isKnownRegion(cachedRegion)) {
            return cachedRegion;
        }

        if (context != null) {
            cachedRegion = RegionPrefs.readRegion(context);
        }

        // A stored or brand value that is not one of the three codes is dropped here, not
        // returned.
        if (!isKnownRegion(cachedRegion)) {
            // 从缓存中获取失败，直接获取相应 brand 对应的国家码
            cachedRegion = DeviceInfo.getBrand();
            if (!isKnownRegion(cachedRegion)) {
                cachedRegion = RegionCodes.CODE_THREE;
            }
        }
        return cachedRegion;
    }

    /**
     * 存储国家码信息
     *
     * @see RegionCodes
     */
    public synchronized static void setRegion(final Context context, String region) {
        if (StringUtils2.isEmpty(region)) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        try {
            String regionTmp = region.toUpperCase();
            // Unknown codes are ignored without a log, though the verbose log after the try still
            // runs.
            if (isKnownRegion(regionTmp)) {
                if (!regionTmp.contentEquals(cachedRegion)) {
                    cachedRegion = regionTmp;

                    if (context != null) {
                        final Context appContext = context.getApplicationContext();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The thread reads cachedRegion when it runs, not regionTmp, so if
                                // a later setRegion has changed the cache by then, the newer value
                                // is the one written.
                                RegionPrefs.writeRegion(appContext, cachedRegion);
                            }
                        }).start();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }

        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + region);
    }

    /**
     * 判断是否是已知的国家码
     */
    private static boolean isKnownRegion(String region) {
        return !StringUtils2.isEmpty(region) && (
                RegionCodes.CODE_THREE.equalsIgnoreCase(region) ||
                RegionCodes.CODE_ONE.equalsIgnoreCase(region) ||
                RegionCodes.CODE_TWO.equalsIgnoreCase(region));
    }

    /**
     * Volatile so that reads in the unsynchronised getRegion see values written under setRegion's
     * lock.
     */
    private volatile static String cachedRegion = "";
}
