/*
 * Collects device, app and SDK parameters as strings under fixed key names and serves them through
 * getValue and getAllParams. The constructor opens a SharedPreferences file and seeds an in-memory
 * map with values that are cheap to read up front. A lookup tries that map, then a per-key
 * computed source whose non-empty result is cached, then the preferences, then a fallback from the
 * SDK configuration. Writes through putPref are only staged until commitPrefs, while putCache
 * overrides a key for every later lookup. The device id from getUtdid is resolved across the SDK
 * config, a file and the UTDevice library, then kept in memory.
 */
package com.elravo.sdk.business.config.local;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.external.utdid.ut.device.UTDevice;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.util.UserAgentProvider;
import com.elravo.sdk.util.AppUtils;
import com.elravo.sdk.util.CpuUtils;
import com.elravo.sdk.util.DeviceIdUtils;
import com.elravo.sdk.util.DeviceUtils;
import com.elravo.sdk.util.FileUtils;
import com.elravo.sdk.util.MemoryUtils;
import com.elravo.sdk.util.NetworkUtils;
import com.elravo.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance owns its own cache and preferences; every public method except getUtdid takes the
 * instance lock.
 */
public class DeviceParamStore {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * Key names callers can pass to getValue or putCache; lookups compare keys with equals, so an
     * equal string literal works the same as these constants.
     */
    public static class ParamKeys {
        public static final String IMEI = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String BRAND = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String MODEL = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String MO = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String IMSI = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String MAC_ADDRESS = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String DENSITY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String RESOLUTION = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String DPI = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String SCREEN_WIDTH = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String SCREEN_HEIGHT = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String CARRIER = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String LANGUAGE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String NETWORK_TYPE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String IP_ADDRESS = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String ANDROID_ID = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String OAID = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String OAID2 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String UTDID = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String MT = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String USER_ID = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String SN = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String SDK_VERSION_NAME = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String APP_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String APP_NAME = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String PACKAGE_NAME = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String UA = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String MP = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String UA_UCLINK = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String CHANNEL = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String CLIENT_TYPE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String OS_VERSION = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String ROOT = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String SIM = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String TIMEZONE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String ABI = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String MANUFACTURER = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String NETWORK = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String RAM = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        public static final String ROM = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    /**
     * Resolved values by key. A present key short-circuits computeDeviceValue even when its value
     * is empty, though getValue then still falls through to prefs and the SDK fallback.
     */
    @NonNull private Map<String, String> paramCache;
    @NonNull private Context mContext;
    @NonNull private AdContext mAdContext;

    @Nullable private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused, so every putPref call adds to the same pending
     * batch until commitPrefs writes it.
     */
    @Nullable private SharedPreferences.Editor prefsEditor;
    /**
     * Non-empty once resolved, after which getUtdid returns it without touching config, file or
     * library again.
     */
    @Nullable private String cachedUtdid;

    /**
     * The 34 keys that getAllParams resolves; a key added here appears in that map, with an empty
     * value if no tier below knows it.
     */
    @NonNull private static final String[] paramKeys = new String[]{
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", "")
    };

    /**
     * Fields are assigned before initCache runs because initCache reads mContext, mAdContext and,
     * through readPref, prefs.
     */
    public DeviceParamStore(@NonNull AdContext adContext, @NonNull Context context, @NonNull String newPrefsName) {
        this.mAdContext = adContext;
        this.mContext = context;
        prefs = SharedPrefsProvider.getSharedPreferences(context, newPrefsName);
        prefsEditor = prefs.edit();
        initCache();
    }

    /**
     * Last-resort source for getValue, used only after the cache, the computed sources and the
     * preferences all gave an empty value.
     */
    @NonNull
    private synchronized String resolveSdkValue(@NonNull String key) {
        // Map the key to an index first, then pick the fallback source for it
        int index = -1;
        // The hash constants only narrow the candidate; the equals check inside each case confirms
        // the key, so a different key with the same hash leaves index at -1.
        switch (key.hashCode()) {
            case -147132913:
                if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    index = 4;
                }
                break;
            case 3367:
                if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    index = 1;
                }
                break;
            case 3675:
                if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    index = 5;
                }
                break;
            case 108957:
                if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    index = 0;
                }
                break;
            case 3403373:
                if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    index = 2;
                }
                break;
            case 105504613:
                if (key.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Any key that matched none of the six cases yields an empty string here.
        switch (index) {
            case 0:
                return DeviceIdUtils.getDefaultId();
            case 1:
                return mAdContext.getConfig().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
            case 2:
                return mAdContext.getSdkConfig().getOaid();
            case 3:
                return mAdContext.getSdkConfig().getOaid2();
            case 4:
                return mAdContext.getSdkConfig().getUserId();
            case 5:
                return mAdContext.getSdkConfig().getSn();
            default:
                return "";
        }
    }

    /**
     * Returns the cached value if the key is present, otherwise computes it from a device or SDK
     * source for the keys handled below and caches it. Returns null for a key that is neither
     * cached nor handled, which getValue treats as empty.
     */
    @Nullable
    private synchronized String computeDeviceValue(@NonNull String key) {
        String result = null;
        // containsKey rather than a non-empty check, so a value set by initCache or putCache
        // always wins over the sources below.
        if (paramCache.containsKey(key)) {
            result = paramCache.get(key);
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getImei(mContext);
            // Only a non-empty result is cached, so a source that returns nothing now is queried
            // again on the next call.
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getMacAddress(mContext);
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getImsi(mContext);
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getIpAddress(mContext);
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getAndroidId(mContext);
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getCarrier(mContext);
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getLanguage();
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = DeviceUtils.getTimeZone(mContext);
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            // String.valueOf on a boolean always gives "true" or "false", so this result is always
            // cached after the first call and fixed for the life of the instance.
            result = String.valueOf(DeviceUtils.isRooted(mContext));
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = String.valueOf(DeviceUtils.hasSimCard());
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            // The int width becomes text such as "1080", which is never empty, so like the height
            // below it is read once and then served from the cache.
            result = String.valueOf(DeviceUtils.getDeviceWidth(mContext));
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = String.valueOf(DeviceUtils.getDeviceHeight(mContext));
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            // This branch and the next both take their value from getUtdid, so the two keys carry
            // the same id.
            result = getUtdid();
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = getUtdid();
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = NetworkUtils.getNetworkType();
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        }  else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = CpuUtils.getCpuAbi();
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        }else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(key)) {
            result = String.valueOf(MemoryUtils.getTotalMemory());
            if (StringUtil.isNotEmpty(result)) {
                paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result);
            }
        }
        // Null here only when no branch matched; a matched branch with an empty result returns
        // that empty value without caching it.
        return result;
    }

    /**
     * Yields an empty string both when prefs is null and when the key was never stored, so callers
     * cannot tell the two apart.
     */
    @Nullable
    private synchronized String readPref(@NonNull String key) {
        if (prefs != null) {
            return prefs.getString(key, "");
        }
        return "";
    }

    /**
     * Fills the cache with values known at construction time; keys seeded here are never
     * recomputed by computeDeviceValue.
     */
    private void initCache() {
        // Uptime-based start mark for the elapsed-time log at the end of this method.
        long start = SystemClock.uptimeMillis();
        paramCache = new HashMap();
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Build.BRAND);
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Build.MODEL);
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Build.VERSION.RELEASE);
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Build.CPU_ABI);
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Locale.getDefault().getLanguage());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(false));
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mContext.getPackageName());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(90));
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), DeviceUtils.getRamSize());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), DeviceUtils.getRomSize());
        // A user agent set in the global config takes precedence; an empty or missing one falls
        // back to the provider's user agent. The next line does the same for the second agent
        // value.
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), !TextUtils.isEmpty(AdContext.getGlobalConfig().getUa()) ? AdContext.getGlobalConfig().getUa() : UserAgentProvider.getUserAgent());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), !TextUtils.isEmpty(AdContext.getGlobalConfig().getUaForUCLINK()) ? AdContext.getGlobalConfig().getUaForUCLINK() : UserAgentProvider.getUserAgent());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdContext.getSdkConfig().getOaid());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdContext.getSdkConfig().getOaid2());
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdContext.getSdkConfig().getUtdid());

        Map<String, String> commonParamsMap = AdContext.getGlobalConfig().getAppCommonParams();
        // Without common params the key is not seeded at all, so lookups for it go on to the
        // preferences and the SDK fallback.
        if (commonParamsMap != null) {
            // Serialized as one JSON object string, since the cache holds only string values.
            JSONObject jsonObject = new JSONObject(commonParamsMap);
            paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), jsonObject.toString());
        }

        // A stored channel from preferences wins; when none is stored, the default string below is
        // cached instead.
        String channel = readPref(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (StringUtil.isEmpty(channel)) {
            channel = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }
        paramCache.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), channel);
        // Logs the milliseconds spent building the cache.
        Log.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + (SystemClock.uptimeMillis() - start));
    }

    /**
     * Only stages the value in the shared editor; nothing is written and readPref cannot see it
     * until commitPrefs runs.
     */
    public synchronized void putPref(@NonNull String key, @NonNull String value) {
        if (prefsEditor != null) {
            prefsEditor.putString(key, value);
        }
    }

    /**
     * Overrides or adds a cached value; because the cache is checked first, this value is what
     * getValue returns from then on.
     */
    public synchronized void putCache(@NonNull String key, @NonNull String value) {
        paramCache.put(key, value);
    }

    /**
     * Tries three tiers in order and returns the first non-empty value. Example: a key that is not
     * cached and not handled by computeDeviceValue, but stored in prefs as "abc", returns "abc"
     * and is cached, so the next call returns at the first tier.
     */
    @NonNull
    public synchronized String getValue(@NonNull String key) {
        String value = computeDeviceValue(key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }

        value = readPref(key);
        if (StringUtil.isNotEmpty(value)) {
            // Copying the stored value into the cache means later calls skip the preferences
            // lookup.
            putCache(key, value);
            return value;
        }

        // If every tier is empty this returns the SDK fallback, which is an empty string for keys
        // it does not handle.
        return resolveSdkValue(key);
    }

    /**
     * Resolves the device id from four sources in order: the in-memory copy, the SDK config, a
     * file under the SDK file path, then the UTDevice library. Only the library result is written
     * back to the file.
     */
    @NonNull
    public String getUtdid() {
        if(StringUtil.isNotEmpty(cachedUtdid)){
            return cachedUtdid;
        }
        // An id from the SDK config is returned before the file is read, so the file only serves
        // as a backup when the config has none.
        cachedUtdid = mAdContext.getSdkConfig().getUtdid();
        if (StringUtil.isNotEmpty(cachedUtdid)) {
            RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + cachedUtdid);
            return cachedUtdid;
        }
        // Reached only when the config gave nothing; a non-empty file value is reused without
        // calling the library.
        cachedUtdid = FileUtils.readString(AdContext.getFilePath(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        if (StringUtil.isNotEmpty(cachedUtdid)) {
            RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + cachedUtdid);
            return cachedUtdid;
        }
        try {
            // Any Throwable from the library or the file write is swallowed, leaving cachedUtdid
            // as it was, so the empty check below then decides the outcome.
            String tmpVal = UTDevice.getUtdid(mContext);
            RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + tmpVal);
            // At this point cachedUtdid holds the empty file result, so any non-empty library
            // value differs from it and is both stored in memory and written to the file.
            if (!TextUtils.equals(cachedUtdid, tmpVal)) {
                cachedUtdid = tmpVal;
                FileUtils.writeString(AdContext.getFilePath(UxhSlYxRhr_2.UxhSlYxRhr("", "")), cachedUtdid, false);
                RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        } catch (Throwable e) {
        }

        // With no id from any source, a debuggable app fails at once with an exception; other
        // builds only log it and go on.
        if (TextUtils.isEmpty(cachedUtdid)) {
            if (AppUtils.isDebuggable(mAdContext.getAppContext())) {
                throw new RuntimeException(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        }
        // Never returns null; a missing id becomes an empty string.
        return cachedUtdid == null ? "" : cachedUtdid;
    }

    /**
     * Resolves each key in paramKeys through getValue, so one call can fill the cache for many
     * keys as a side effect.
     */
    @NonNull
    public synchronized Map<String, String> getAllParams() {
        Map<String, String> ret = new HashMap<>();
        for (String key : paramKeys) {
            ret.put(key, getValue(key));
        }
        return ret;
    }

    /**
     * SharedPreferences.commit writes synchronously, so this call blocks until all values staged
     * by putPref are on disk.
     */
    public synchronized void commitPrefs() {
        if (prefsEditor != null) {
            prefsEditor.commit();
        }
    }
}
