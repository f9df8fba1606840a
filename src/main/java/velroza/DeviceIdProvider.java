/*
 * Supplies device identifiers and caches them. Each getter first returns a static cached value.
 * Otherwise it reads a raw value through IdReader or SharedPreferences, or creates one, and passes
 * it through the PreferenceLayer codec. It then appends the configured suffix and caches the
 * result. Settings flags from SyncManager decide whether raw phone-state or local IDs may be read.
 * The constructor must finish first, since it wires the codec to the IdStore and hands the account
 * to that store. Failures are logged under one tag list, and the getter then returns null or an
 * empty value instead of throwing.
 */
package velroza;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceIdProvider implements IdSource {

    /**
     * Supplies the permission flags and the entry checks that gate raw reads in getSerial,
     * getLocalId and getAppList.
     */
    public final SyncManager settings;
    public final AppLogClient sdkContext;
    public final Context appContext;
    public final IdStore idStore;
    /**
     * Appended to every non-empty identifier this class returns; it is the empty string when the
     * suffix setting is off, so appending has no effect.
     */
    public final String suffix;

    /**
     * Every raw or stored value passes through this layer before it is suffixed and cached.
     */
    public PreferenceLayer codec;
    public final List<String> logTags = Collections.singletonList(StringCipher.Decoder.decode("",
            ""));
    /**
     * The caches are static, so all instances share them; the first instance to fill a cache
     * decides what later instances return. The key field is volatile because setKey and getKey may
     * run on different threads.
     */
    public static volatile String cachedKey = null;
    public static String cachedImei;
    public static String cachedSerial;
    public static String cachedLocalId;
    public static String cachedUuid;
    public static String[] cachedIdList;
    public static JSONArray cachedAppList;

    public DeviceIdProvider(AppLogClient context, Context applicationContext, SyncManager appSettings, IdStore idStore) {
        this.sdkContext = context;
        this.settings = appSettings;
        // Decided once at construction, so changing the suffix setting later does not affect this
        // instance or values already cached.
        suffix = appSettings.settings.isSuffixEnabled() ? StringCipher.Decoder.decode("", "") : "";
        // Keeping the application context rather than the passed-in context ties this object to
        // the process lifetime instead of a shorter-lived component.
        this.appContext = applicationContext.getApplicationContext();
        PendingFileRemover pendingFileRemover = new PendingFileRemover();
        this.idStore = idStore;
        this.codec = new PreferenceStore(this.appContext, StringCipher.Decoder.decode("", ""),
                appSettings.settings.getStoreMode());
        // Set right after the codec is built, so that the store is attached before any getter
        // calls into the codec.
        this.codec.idStore = idStore;
        // In local-only mode no background work is started; otherwise the retry task runs on its
        // own unjoined thread while construction continues.
        if (!appSettings.settings.isLocalOnly()) {
            RetryRunnable task = new RetryRunnable(pendingFileRemover);
            Thread worker = new Thread(task);
            worker.start();
        }
        // Runs last because setAccount needs idStore, which is assigned above; a null store makes
        // the call a no-op.
        this.setAccount(appSettings.settings.getAccount());
    }

    @Override
    public String getImei() {
        // An empty cached string counts as absent, so an empty result is looked up again on every
        // call.
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        AppLogClient context = this.sdkContext;
        List<String> logTag = this.logTags;
        Object[] args = new Object[0];

        try {
            // The raw value comes from getSerialNumber and is passed to resolveValid with a null
            // first argument, as the other getters do with their resolve methods.
            String value = IdReader.ProviderIdReader.getSerialNumber(this.appContext);
            value = this.codec.resolveValid(null, value);
            if (!TextUtils.isEmpty(value)) {
                value += this.suffix;
            }
            cachedImei = value;
            return value;
        } catch (Throwable e) {
            context.logger.logTaggedThrowable(logTag, StringCipher.Decoder.decode("", ""), e, args);
        }

        return null;
    }

    @Override
    public String getSerial() {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        AppLogClient context = this.sdkContext;
        List<String> logTag = this.logTags;
        Object[] args = new Object[0];


        try {
            SyncManager storage = settings;

            // Reading the device ID directly needs both the phone-state permission flag and the
            // absence of a specific entry; otherwise the serial configured in settings is used
            // instead.
            boolean shouldCollectAllowed = storage.settings.isPhoneStateAllowed()
                    && !storage.hasEntry(StringCipher.Decoder.decode("", ""));

            String value = shouldCollectAllowed
                    ? IdReader.ProviderIdReader.getDeviceIdCompat(this.appContext)
                    : storage.settings.getDeviceSerial();
            value = codec.resolvePreferred(null, value);
            if (!TextUtils.isEmpty(value)) {
                value += suffix;
            }

            cachedSerial = value;

            return value;
        } catch (Throwable e) {
            context.logger.logTaggedThrowable(logTag, StringCipher.Decoder.decode("", ""), e, args);
        }

        return null;
    }

    @Override
    public String getLocalId() {
        if (!TextUtils.isEmpty(cachedLocalId)) {
            return cachedLocalId;
        }

        AppLogClient context = this.sdkContext;
        List<String> logTag = this.logTags;
        Object[] args = new Object[0];

        String value;
        SyncManager settings = this.settings;
        JsonAllowedChecker localIdAllowed = settings.settings;

        // When local IDs are not allowed, value starts as "", which fails the hex check below and
        // leads to the stored or newly generated ID.
        boolean allowed = localIdAllowed.isLocalIdAllowed()
                && !settings.hasEntry(StringCipher.Decoder.decode("", ""));
        if (!allowed) {
            value = "";
        } else {
            Context appcontext = this.appContext;
            value = IdReader.FallbackIdReader.getAndroidId(appcontext);
        }

        try {
            // A valid hex Android ID that differs from one specific excluded value goes through
            // the codec; anything else falls back to a preference-stored ID.
            if (ViewInfoHelper.isValidHexId(value) && !StringCipher.Decoder.decode("", "").equals(value)) {
                value = this.codec.resolveFilled(null, value);
            } else {
                SharedPreferences prefs = PreferenceStore.openPreferences(this.appContext,
                        StringCipher.Decoder.decode("", ""), 0);
                String stored = prefs.getString(StringCipher.Decoder.decode("", ""), null);
                if (!ViewInfoHelper.isValidHexId(stored)) {
                    SecureRandom rng = new SecureRandom();
                    // The 80-bit nonnegative random number gives at most 20 hex digits. Shorter
                    // strings are padded, e.g. a 12-digit result gets one leading 'F' to reach 13
                    // characters.
                    BigInteger temp = new BigInteger(80, rng);
                    String generated = temp.toString(16);
                    if (generated.charAt(0) == '-') {
                        generated = generated.substring(1);
                    }
                    // left-pad with 'F' up to 13 characters
                    int needed = 13;
                    needed -= generated.length();
                    if (needed > 0) {
                        StringBuilder padded = new StringBuilder();
                        while (needed-- > 0) {
                            padded.append('F');
                        }

                        padded.append(generated);
                        generated = padded.toString();
                    }

                    SharedPreferences.Editor kv = prefs.edit();
                    kv.putString(StringCipher.Decoder.decode("", ""), generated);
                    // apply() writes asynchronously, so the generated ID is used at once, before
                    // it reaches disk.
                    kv.apply();
                    value = generated;

                } else {
                    // An existing stored ID is copied into the IdStore as well as returned.
                    this.idStore.saveLocalId(stored, null);
                    value = stored;
                }
            }
        } catch (Throwable e) {
            context.logger.logTaggedThrowable(logTag, StringCipher.Decoder.decode("", ""), e, args);
        }

        if (!TextUtils.isEmpty(value)) {
            value = StringUtils2.newBuilder(value).append(suffix).toString();
        }

        // Caching only non-empty values lets a later call retry when no ID could be produced.
        if (!TextUtils.isEmpty(value)) {
            cachedLocalId = value;
        }
        return value;
    }


    @Override
    public String getUuid() {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        AppLogClient context = this.sdkContext;
        List<String> logTag = this.logTags;
        Object[] args = new Object[0];
        try {
            SharedPreferences prefs = PreferenceStore.openPreferences(this.appContext,
                    StringCipher.Decoder.decode("", ""), 0);
            String value = prefs.getString(StringCipher.Decoder.decode("", ""), null);
            // A stored value that fails the hex ID check is replaced by a fresh random UUID, which
            // is saved; a valid stored value is also mirrored into the IdStore.
            if (!ViewInfoHelper.isValidHexId(value)) {
                value = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringCipher.Decoder.decode("", ""), value);
                editor.apply();

            } else {
                this.idStore.saveUuid(value, null);
            }

            if (!TextUtils.isEmpty(value)) {
                value += suffix;
            }
            cachedUuid = value;
            return value;
        } catch (Throwable e) {
            context.logger.logTaggedThrowable(logTag, StringCipher.Decoder.decode("", ""), e, args);
        }

        // Unlike the other getters, failure here yields "" rather than null.
        return "";
    }

    @Override
    public void storeId(String keyToRemove) {
        // Removes the given key in the codec, then traces the removed key together with the
        // current cached key.
        this.codec.remove2(keyToRemove);
        AppLogClient context = this.sdkContext;
        List<String> logTag = this.logTags;
        String message = StringCipher.Decoder.decode("", "")
                + keyToRemove + StringCipher.Decoder.decode("", "") + cachedKey;
        context.logger.traceTagged(logTag, message);
    }


    @Override
    public String[] getIdList() {
        String[] existingList = cachedIdList;
        // A null or zero-length cached list counts as absent, so an empty result is computed again
        // on every call.
        if(existingList != null && existingList.length > 0){
            return existingList;
        }

        AppLogClient logger = sdkContext;
        List<String> logTags = this.logTags;
        Object[] args = new Object[0];

        try {
            String[] iccIds = IdReader.ProviderIdReader.getIccIds(appContext);
            String[] filtered = this.codec.resolveArray(null, iccIds);
            // A null codec result is turned into an empty array, so the suffix loop and the cache
            // never see null.
            if (filtered == null) {
                filtered = new String[0];
            }
            for (int i = 0; i < filtered.length; i++) {
                filtered[i] = filtered[i] + this.suffix;
            }

            cachedIdList = filtered;
            return filtered;
        } catch (Throwable e) {
            logger.logger.logTaggedThrowable(logTags, StringCipher.Decoder.decode("", ""), e, args);
        }

        return null;
    }

    @Override
    public JSONArray getAppList() {
        JSONArray v = cachedAppList;
        // Any non-null cached array is returned, including an empty one. The disallowed path below
        // returns a new empty array without caching it, so the permission check is repeated on
        // every call.
        if (v != null) {
            return v;
        }

        AppLogClient logger = this.sdkContext;
        List<String> tags = this.logTags;
        Object[] args = new Object[0];
        try {
            SyncManager settings = this.settings;

            boolean allowedAndNotDisabled = settings.settings.isPhoneStateAllowed()
                    && !settings.hasEntry(StringCipher.Decoder.decode("", ""));
            if (allowedAndNotDisabled) {
            } else {
                return new JSONArray();
            }

            JSONArray simInfo = IdReader.ProviderIdReader.getSimInfoArray(appContext);
            if (simInfo == null) {
                // Falls back to the second reader when the SIM info array is null; if that also
                // returns null, toString throws, and the catch makes the method return null.
                simInfo = IdReader.ProviderIdReader.getImeiJsonArray(appContext);
            }

            String processed = this.codec.resolveString(null, simInfo.toString());

            // The codec works on the JSON text, so its result is parsed back; text that does not
            // parse ends in the catch block.
            JSONArray postProcessed = new JSONArray(processed);
            if (!TextUtils.isEmpty(suffix) && postProcessed.length() != 0) {
                for (int i = 0; i < postProcessed.length(); i++) {

                    JSONObject simObj = postProcessed.optJSONObject(i);
                    // Entries that are not objects, or that lack the field, are left unchanged;
                    // only non-empty values of that field get the suffix.
                    if (simObj == null) {
                        continue;
                    }
                    String iccId = simObj.optString(StringCipher.Decoder.decode("", ""));
                    if (TextUtils.isEmpty(iccId)) {
                        continue;
                    }
                    simObj.remove(StringCipher.Decoder.decode("", ""));

                    String taggedIccId = iccId + suffix;
                    simObj.put(StringCipher.Decoder.decode("", ""), taggedIccId);
                }
            }
            cachedAppList = postProcessed;
            return postProcessed;

        } catch (Throwable e) {
            logger.logger.logTaggedThrowable(tags, StringCipher.Decoder.decode("", ""), e, args);
        }

        return null;
    }

    public void setKey(String key) {
        String keyToValidate = key;
        // Keys that fail the non-zero number check are ignored, as is a key equal to the cached
        // one, so the codec is consulted only for real changes.
        if (!ViewInfoHelper.isNonZeroNumber(keyToValidate)) {
            return;
        }
        boolean isEqual = ViewInfoHelper.isEqualOrBothEmpty(key, cachedKey);
        if (isEqual) {
            return;
        }

        cachedKey = this.codec.resolveNonEmpty(key, cachedKey);
    }

    public void setAccount(Account account) {
        if (this.idStore == null) {
            return;
        }
        this.idStore.setAccount(account);
    }


    @Override
    public String getKey() {
        // With no cached key, the codec is asked with two empty strings, and its answer is cached
        // even when it is empty.
        if (!TextUtils.isEmpty(cachedKey))
            return cachedKey;
        String key = "";
        cachedKey = this.codec.resolveNonEmpty(key, "");

        return cachedKey;
    }
}
