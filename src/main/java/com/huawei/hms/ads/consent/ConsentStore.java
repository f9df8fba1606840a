package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.consent.constant.ConsentStatus;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Consent store.
 */
public class ConsentStore {

    private static ConsentStore instance;

    private static final byte[] instanceLock = new byte[0];

    private final byte[] lock = new byte[0];

    private Context context;

    private ConsentStore(Context context) {
        this.context = context;
    }

    /**
     * Get instance.
     *
     * @param context Context
     * @return ConsentStore
     */
    public static ConsentStore getInstance(Context context) {
        return getOrCreateInstance(context);
    }

    private static ConsentStore getOrCreateInstance(final Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ConsentStore(context);
            }
            return instance;
        }
    }

    private SharedPreferences getPreferences(String appId) {
        String prefix = StringLookup.lookup("", "");
        if (TextUtils.isEmpty(appId)) {
            prefix = StringLookup.lookup("", "");
        }
        try {
            return context.getSharedPreferences(prefix + appId, Context.MODE_MULTI_PROCESS);
        } catch (Exception e) {
            Log.w(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + e.getClass().getSimpleName());
            return context.getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * Get uuid.
     *
     * @return UUID
     */
    public String getOrCreateUuid() {
        synchronized (lock) {
            String uuid = getPreferences(null).getString(StringLookup.lookup("", ""), null);

            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();

                getPreferences(null).edit().putString(StringLookup.lookup("", ""), uuid).commit();
            }

            return uuid;
        }
    }

    /**
     * get string value.
     *
     * @param appId appId
     * @return stored value.
     */
    public String getString2(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getString(StringLookup.lookup("", ""), null);
        }
    }

    /**
     * put key & value.
     *
     * @param value value
     * @param appId appId
     */
    public void putInt2(int value, String appId) {
        synchronized (lock) {
            getPreferences(appId).edit().putInt(StringLookup.lookup("", ""), value).commit();
        }
    }

    /**
     * put key & value.
     *
     * @param appId    appId
     * @param extraInt extraInt
     */
    public void putInt3(String appId, int extraInt) {
        synchronized (lock) {
            getPreferences(appId).edit().putInt(StringLookup.lookup("", ""), extraInt).commit();
        }
    }

    /**
     * put key & value.
     *
     * @param appId        appId
     * @param receiptValue receiptValue
     */
    public void putLong2(String appId, Long receiptValue) {
        synchronized (lock) {
            getPreferences(appId).edit().putLong(StringLookup.lookup("", ""),
                    receiptValue == null ? 0 : receiptValue).commit();
        }
    }

    /**
     * put key & value.
     *
     * @param value value
     * @param appId appId
     */
    public void putString2(String value, String appId) {
        if (null == value) {
            return;
        }

        synchronized (lock) {
            getPreferences(appId).edit().putString(StringLookup.lookup("", ""), value).commit();
        }
    }

    /**
     * put key & value.
     *
     * @param appId appId
     * @param value value
     */
    public void putStringSet2(String appId, List<String> value) {
        synchronized (lock) {
            if (value == null || 0 == value.size()) {
                return;
            }

            getPreferences(appId).edit().putStringSet(StringLookup.lookup("", ""), new HashSet<>(value)).commit();
        }
    }

    /**
     * put key & value.
     *
     * @param appId       appId
     * @param flagBoolean flagBoolean
     */
    public void setSyncFlag(String appId, boolean flagBoolean) {
        synchronized (lock) {
            getPreferences(appId).edit().putBoolean(StringLookup.lookup("", ""), flagBoolean).commit();
        }
    }

    /**
     * put key & value.
     *
     * @param flagBoolean flagBoolean
     * @param appId       appId
     */
    public void putBoolean2(boolean flagBoolean, String appId) {
        synchronized (lock) {
            getPreferences(appId).edit().putBoolean(StringLookup.lookup("", ""), flagBoolean).commit();
        }
    }

    /**
     * Get cached string.
     *
     * @param appId appId
     * @return cached string
     */
    public String getCachedString(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getString(StringLookup.lookup("", ""), null);
        }
    }

    /**
     * putNonNullString.
     *
     * @param adId  adId
     * @param appId appId
     */
    public void putNonNullString(String adId, String appId) {
        if (null == adId) {
            return;
        }

        synchronized (lock) {
            getPreferences(appId).edit().putString(StringLookup.lookup("", ""), adId).commit();
        }
    }

    /**
     * get consent status.
     *
     * @param appId appId
     * @return consent status
     */
    public int getConsentStatus(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getInt(StringLookup.lookup("", ""), ConsentStatus.UNKNOWN.getValue());
        }
    }

    /**
     * put key & value.
     *
     * @param value value
     * @param appId appId
     */
    public void putStringUnchecked(String value, String appId) {
        synchronized (lock) {
            getPreferences(appId).edit().putString(StringLookup.lookup("", ""), value).commit();
        }
    }

    /**
     * get boolean value.
     *
     * @param appId appId
     * @return stored value
     */
    public boolean getBoolean2(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getBoolean(StringLookup.lookup("", ""), false);
        }
    }

    /**
     * get string value.
     *
     * @param appId appId
     * @return stored value
     */
    public String getRawString(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getString(StringLookup.lookup("", ""), null);
        }
    }

    /**
     * get long value.
     *
     * @param appId appId
     * @return stored value, 0 if absent
     */
    public Long getTimestamp(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getLong(StringLookup.lookup("", ""), 0);
        }
    }

    /**
     * Get flag.
     *
     * @param appId appId.
     * @return flagBoolean flagBoolean.
     */
    public boolean getConsentFlag(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getBoolean(StringLookup.lookup("", ""), false);
        }
    }

    /**
     * Get int value.
     *
     * @param appId appId.
     * @return stored value, -1 if absent.
     */
    public int getIntOrNegative(String appId) {
        synchronized (lock) {
            return getPreferences(appId).getInt(StringLookup.lookup("", ""), -1);
        }
    }
}
