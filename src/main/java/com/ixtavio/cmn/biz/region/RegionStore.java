/*
 * Manages the backup region in the same way as RegionManager, but without the list of three codes:
 * any non-empty value is cached and saved. getRegion fills a volatile cache lazily, from the
 * backup preference first, then from the ROM name, and finally from a fixed lookup string.
 * setRegion upper-cases the input, updates the cache only on change and writes it through
 * RegionPrefs on a new thread. DeviceIdGenerator builds its id from this value.
 */
package com.ixtavio.cmn.biz.region;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.cmn.an.device.RomInfo;
import com.ixtavio.cmn.log.Logger2;

/**
 * 备份国家码的管理
 */
public final class RegionStore {

    /**
     * 获取国家码
     */
    public static String getRegion(Context context) {
        // Any non-empty cached value is returned as it is; a value from the fallbacks below is
        // never written to preferences, so each new process repeats that fallback until setRegion
        // is called.
        if (!StringUtils2.isEmpty(cachedRegion)) {
            return cachedRegion;
        }

        if (context != null) {
            cachedRegion = RegionPrefs.readRegionBackup(context);
        }

        if (StringUtils2.isEmpty(cachedRegion)) {
            // rom信息
            cachedRegion = RomInfo.getRomName();

            if (StringUtils2.isEmpty(cachedRegion)) {
                cachedRegion = StringLookup.lookup("", "");
            }
        }
        return cachedRegion;
    }

    /**
     * 存储国家码信息
     */
    public synchronized static void setRegion(final Context context, String region) {
        if (StringUtils2.isEmpty(region)) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        try {
            String regionTmp = region.toUpperCase();
            // This check only rejects an empty value; unlike RegionManager, no list of codes is
            // consulted.
            if (!StringUtils2.isEmpty(regionTmp)) {
                if (!regionTmp.contentEquals(cachedRegion)) {
                    cachedRegion = regionTmp;

                    if (context != null) {
                        final Context appContext = context.getApplicationContext();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This reads the cache at run time, so a quicker later setRegion
                                // decides what is saved.
                                RegionPrefs.writeRegionBackup(appContext, cachedRegion);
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
     * Volatile so that the unsynchronised getRegion sees updates made under setRegion's lock.
     */
    private volatile static String cachedRegion = "";
}
