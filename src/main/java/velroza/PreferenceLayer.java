package velroza;

import android.text.TextUtils;

/**
 * A layer of the event log's key-value store: strings and string lists under keys. Each layer may hand a copy of
 * what it keeps on to the next one, the id store kept in the app's account.
 */
public abstract class PreferenceLayer {
    /** The next layer, or null. */
    public IdStore idStore;

    public abstract String getString5(String key);

    public abstract String[] getStringArray(String key);

    public abstract void putString(String key, String value);

    public abstract void putStringArray(String key, String[] values);

    /** Removes the key from the next layers; this layer holds nothing of its own. */
    public void remove2(String key) {
        if (idStore != null) {
            idStore.remove2(key);
        }
    }

    /** The id under key: the given value where there is one (then kept), else the kept one, else the fallback (then kept). */
    public String resolve(String key, String value, String fallback) {
        if (TextUtils.isEmpty(value)) {
            value = getString5(key);
            if (TextUtils.isEmpty(value) && idStore != null) {
                value = idStore.getString5(key);
            }
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            value = fallback;
        }
        if (!TextUtils.isEmpty(value)) {
            putString(key, value);
            if (idStore != null) {
                idStore.putString(key, value);
            }
        }
        return value;
    }

    /** The id list under key, as {@link #resolve} picks an id. */
    public String[] resolveArray(String[] value, String[] fallback) {
        String key = StringCipher.Decoder.decode("", "");
        if (value == null || value.length == 0) {
            value = getStringArray(key);
            if ((value == null || value.length == 0) && idStore != null) {
                value = idStore.getStringArray(key);
            }
            if (value != null && value.length > 0) {
                return value;
            }
            value = fallback;
        }
        if (value != null && value.length > 0) {
            putStringArray(key, value);
            if (idStore != null) {
                idStore.putStringArray(key, value);
            }
        }
        return value;
    }

    /** The device's phone id. */
    public String resolveValid(String value, String fallback) {
        return resolve(StringCipher.Decoder.decode("", ""), value, fallback);
    }

    /** The device's serial. */
    public String resolvePreferred(String value, String fallback) {
        return resolve(StringCipher.Decoder.decode("", ""), value, fallback);
    }

    /** The device's local id. */
    public String resolveFilled(String value, String fallback) {
        return resolve(StringCipher.Decoder.decode("", ""), value, fallback);
    }

    /** The SIM cards' details. */
    public String resolveString(String value, String fallback) {
        return resolve(StringCipher.Decoder.decode("", ""), value, fallback);
    }

    /** The client's key. */
    public String resolveNonEmpty(String value, String fallback) {
        return resolve(StringCipher.Decoder.decode("", ""), value, fallback);
    }
}
