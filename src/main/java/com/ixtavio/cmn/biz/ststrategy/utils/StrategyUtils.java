/*
 * Static helpers for strategy configuration: choose a config URL from the environment/dev config,
 * falling back to a looked-up default when it is empty. It also tests strings for blankness and
 * compares the region from RegionStore, ignoring case, with a string read from StrategyPrefs.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.biz.region.RegionStore;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;
import com.ixtavio.cmn.log.Logger2;

public class StrategyUtils {
    private static final String TAG = "";

    public static String getConfigUrl(Context context) {
        String url = "";
        // A null context returns the empty string without logging.
        if (context != null) {
            // Any throwable from the dev config is swallowed, so url stays empty and the fallback
            // below applies.
            try {
                url = EnvDevConfig.getSTConfigUrl(context);
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(url)) {
                url = StringLookup.lookup("", "");
            } else {
                Logger2.debug(TAG,
                        StringLookup.lookup("", "") + StringLookup.lookup("", ""));
            }
        }
        return url;
    }

    public static boolean isEmpty(String param) {
        // Whitespace-only input counts as empty, e.g. "  " trims to "" and returns true.
        if (param == null || "".equals(param.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 区域配置是否匹配
     */
    public static boolean isMatch(Context context) {
        boolean isMatch = false;
        if (null != context) {
            try {
                // Ignores case, so "us" matches "US"; a null region throws here and is caught
                // below, leaving false.
                if (RegionStore.getRegion(context).equalsIgnoreCase(StrategyPrefs.getStringValue(context))) {
                    isMatch = true;
                }
            } catch (Exception e) {
                Logger2.info(TAG, "", e);
            }
        }
        Logger2.debug(TAG, StringLookup.lookup("", "") + isMatch);
        return isMatch;
    }
}
