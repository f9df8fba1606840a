/*
 * Creates, loads and mirrors a 24-character device identifier across four places: a primary
 * DualPreferences store, a secondary DualPreferences store, and two Settings.System entries. The
 * id is held as raw text under settingsKey and in the primary store, and in encoded form under
 * legacySettingsKey and in the secondary store. getInstance builds one shared instance and runs
 * cleanupStores once. getValue returns the cached id or calls generateId, which first tries loadId
 * and only then builds fresh bytes. When loadId finds a valid id in one source, it copies it into
 * the others, so the stores converge on one value.
 */
package com.elravo.external.utdid.ta.utdid2.device;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.elravo.external.utdid.ta.audid.utils.CryptoKeyUtils;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.utdid2.android.utils.Base64Encoder;
import com.elravo.external.utdid.ta.utdid2.android.utils.ByteUtils;
import com.elravo.external.utdid.ta.utdid2.android.utils.DeviceUtils;
import com.elravo.external.utdid.ta.utdid2.android.utils.StringUtils2;
import com.elravo.external.utdid.ta.utdid2.core.persistent.DualPreferences;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * utdid 的生成、加载与存储
 */
public class DeviceIdManager {

    /**
     * legacySettingsKey is written with the encoded id by saveToSettings, while settingsKey holds
     * the raw 24-character id written by saveSystemIfAbsent and is the first source loadId reads.
     */
    private static final String legacySettingsKey = StringLookup.lookup("", "");
    private static final String settingsKey = StringLookup.lookup("", "");
    private static final String extraKeyA = StringLookup.lookup("", "");
    private static final String extraKeyB = StringLookup.lookup("", "");
    private static final String extraKeyC = StringLookup.lookup("", "");
    /**
     * Guards only singleton creation in getInstance; the instance methods synchronize on the
     * instance itself.
     */
    private static final Object lock = new Object();

    private static final String storeDir = StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");

    private static DeviceIdManager instance = null;

    private Context mContext = null;

    private String utdid = null;
    private IdEncoder idEncoder = null;
    /**
     * Replaced in the constructor by a formatted hash of its initial text; afterwards it is the
     * key under which secondaryStore keeps the encoded id.
     */
    private String keyHashA = StringLookup.lookup("", "");
    private String keyHashB = StringLookup.lookup("", "");
    private DualPreferences secondaryStore = null;
    private DualPreferences primaryStore = null;
    /**
     * A match anywhere in a candidate string makes isValidId reject it, even when the length is
     * right.
     */
    private Pattern invalidPattern = Pattern.compile(StringLookup.lookup("", ""));

    /**
     * Both stores and the encoder are created here, and both key hashes are rewritten exactly
     * once, so every secondaryStore lookup depends on this constructor having run.
     */
    private DeviceIdManager(Context context) {
        mContext = context;
        primaryStore = new DualPreferences(mContext, storeDir, StringLookup.lookup("", ""), false, true);
        secondaryStore = new DualPreferences(mContext, StringLookup.lookup("", ""), StringLookup.lookup("", ""), false, true);
        idEncoder = new IdEncoder();

        keyHashA = String.format(StringLookup.lookup("", ""), StringUtils2.stringHash(keyHashA));
        keyHashB = String.format(StringLookup.lookup("", ""), StringUtils2.stringHash(keyHashB));
    }

    /**
     * Runs once, right after construction. If the id entry is empty, it migrates another entry
     * through saveToPrimary, which still applies the validity and length checks, and then drops up
     * to three other entries.
     */
    private void cleanupStores() {
        String settings;
        if (primaryStore != null) {
            if (StringUtils2.isEmpty(primaryStore.getString(StringLookup.lookup("", "")))) {
                settings = primaryStore.getString(StringLookup.lookup("", ""));
                if (!StringUtils2.isEmpty(settings)) {
                    saveToPrimary(settings);
                }
            }
            // Tracks whether anything was removed, so the store is committed only when it actually
            // changed.
            boolean needCommit = false;
            if (!StringUtils2.isEmpty(primaryStore.getString(StringLookup.lookup("", "")))) {
                needCommit = true;
                primaryStore.remove(StringLookup.lookup("", ""));
            }
            if (!StringUtils2.isEmpty(primaryStore.getString(StringLookup.lookup("", "")))) {
                needCommit = true;
                primaryStore.remove(StringLookup.lookup("", ""));
            }
            if (!StringUtils2.isEmpty(primaryStore.getString(StringLookup.lookup("", "")))) {
                needCommit = true;
                primaryStore.remove(StringLookup.lookup("", ""));
            }
            if (needCommit) {
                primaryStore.commit();
            }
        }
    }

    /**
     * Returns the primary-store value only when it is nonempty and idEncoder.encode accepts it;
     * callers still apply isValidId for length and pattern.
     */
    private String readStoredId() {
        String data;
        if (primaryStore != null) {
            data = primaryStore.getString(StringLookup.lookup("", ""));
            if (!StringUtils2.isEmpty(data) && idEncoder.encode(data) != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * 时间戳(4) + 随机数(4) + 版本(1) + 校验位(1) + 设备标识哈希(4) + HMAC 哈希(4)
     */
    private byte[] generateIdBytes() throws IOException, InvalidKeyException, NoSuchAlgorithmException {
        String deviceId;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // Seconds since the epoch, narrowed to int, form the first four bytes of the record.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        int nonceInt = new Random().nextInt();

        byte[] timestampbytes = ByteUtils.getBytes(timestamp);
        byte[] nonce = ByteUtils.getBytes(nonceInt);

        os.write(timestampbytes, 0, 4);
        os.write(nonce, 0, 4);

        // The version byte 3 and a zero check byte occupy the ninth and tenth positions of the
        // record.
        os.write(3);
        int verifyCode = 0;
        os.write(verifyCode);

        // If the device id lookup throws, the decimal text of a random int is hashed instead, so
        // an id is still produced but it is not tied to the device.
        try {
            deviceId = DeviceUtils.getDeviceId(mContext);
        } catch (Exception e) {
            deviceId = "" + new Random().nextInt();
        }

        int deviceIdint = StringUtils2.stringHash(deviceId);
        byte[] imeibytes = ByteUtils.getBytes(deviceIdint);

        os.write(imeibytes, 0, 4);

        // The HMAC covers the fourteen bytes written so far, and only the stringHash of its Base64
        // text is appended.
        String hashstr = computeHmac(os.toByteArray());
        int hash = StringUtils2.stringHash(hashstr);

        os.write(ByteUtils.getBytes(hash));

        // With four-byte ints from ByteUtils.getBytes, the record is 4+4+1+1+4+4 = 18 bytes, and
        // NO_WRAP Base64 of 18 bytes is 24 characters with no padding, which is exactly the length
        // isValidId requires.
        return os.toByteArray();
    }

    /**
     * Checks the permission for the current Binder caller's pid and uid; both settings-writing
     * paths are gated on it.
     */
    private boolean hasPermission() {
        return mContext.checkPermission(StringLookup.lookup("", ""),
                android.os.Binder.getCallingPid(),
                android.os.Binder.getCallingUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks up the MAC algorithm by name, builds the key from CryptoKeyUtils.decodeKey, and
     * returns the digest as single-line Base64 text.
     */
    public static String computeHmac(byte[] baseString)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance(StringLookup.lookup("", ""));
        SecretKeySpec secret = new SecretKeySpec(
                CryptoKeyUtils.decodeKey(new byte[]{}), mac.getAlgorithm());
        mac.init(secret);
        byte[] digest = mac.doFinal(baseString);

        return Base64Encoder.encodeToString(digest, Base64.NO_WRAP);
    }

    /**
     * With a null context, or once the instance exists, this returns the current instance, which
     * is null if no context has yet been passed. The second null check inside the lock keeps
     * construction and cleanupStores to a single run.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (null != context && instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                    instance.cleanupStores();
                }
            }
        }

        return instance;
    }

    /**
     * Strips one trailing newline and stores the id only if exactly 24 characters remain.
     */
    private void saveToPrimary(String data) {
        if (isValidId(data)) {
            if (data.endsWith("\n")) {
                data = data.substring(0, data.length() - 1);
            }
            if (24 != data.length()) {
                return;
            }

            if (primaryStore != null) {
                primaryStore.putString(StringLookup.lookup("", ""), data);
                primaryStore.commit();
            }
        }
    }


    /**
     * Writes and commits only when the stored encoded value differs, which avoids needless disk
     * writes.
     */
    private void saveToSecondary(String data) {
        if (data == null) {
            return;
        }

        if (secondaryStore != null && !data.equals(secondaryStore.getString(keyHashA))) {
            secondaryStore.putString(keyHashA, data);
            secondaryStore.commit();
        }
    }


    /**
     * Writes the raw id to settingsKey only when the permission is held and the current entry
     * there is not already a valid id, so an existing valid id is never replaced; read and write
     * failures are swallowed.
     */
    private void saveSystemIfAbsent(String data) {
        if (hasPermission() && isValidId(data)) {
            if (data.endsWith("\n")) {
                data = data.substring(0, data.length() - 1);
            }
            if (24 != data.length()) {
                return;
            }

            String settings = null;
            try {
                settings = PrivacyProxyCall.Proxy.getStringSystem(mContext.getContentResolver(), settingsKey);
            } catch (Exception e) {
            }

            if (!isValidId(settings)) {
                try {
                    Settings.System.putString(mContext.getContentResolver(), settingsKey, data);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Overwrites the legacy entry whenever it differs from data; data must be non-null because
     * data.equals is called, and saveSettingsWithPermission enforces that.
     */
    private void saveToSettings(String data) {
        String settings = null;
        try {
            settings = PrivacyProxyCall.Proxy.getStringSystem(mContext.getContentResolver(), legacySettingsKey);
        } catch (Exception e) {
        }

        if (!data.equals(settings)) {
            try {
                Settings.System.putString(mContext.getContentResolver(), legacySettingsKey, data);
            } catch (Exception e) {
            }
        }
    }

    private void saveSettingsWithPermission(String data) {
        if (hasPermission() && data != null) {
            saveToSettings(data);
        }
    }

    /**
     * For example, a 25-character string ending in a newline is trimmed to 24 and passes unless
     * invalidPattern matches; 23 characters or null yield false.
     */
    private boolean isValidId(String data) {
        boolean result = false;

        if (data != null) {
            if (data.endsWith("\n")) {
                data = data.substring(0, data.length() - 1);
            }
            result = (24 == data.length() && !invalidPattern.matcher(data).find());
        }

        return result;
    }

    /**
     * 生成 utdid
     */
    public synchronized String generateId() {
        // An existing id from any source is reused; new bytes are generated only when loadId
        // returns null or empty.
        utdid = loadId();
        if (!TextUtils.isEmpty(utdid)) {
            return utdid;
        }

        try {
            byte[] data = generateIdBytes();

            if (data != null) {
                // The raw Base64 text goes to the primary store, while the encoded form of the
                // same bytes goes to the legacy settings entry and the secondary store.
                utdid = Base64Encoder.encodeToString(data, Base64.NO_WRAP);
                saveToPrimary(utdid);

                String encodeId = idEncoder.encodeBytes(data);

                if (encodeId != null) {
                    saveSettingsWithPermission(encodeId);
                    saveToSecondary(encodeId);
                }
                return utdid;
            }
        } catch (Exception e) {
            // On any failure the error is logged and null is returned.
            Logger2.logException("", e);
        }

        return null;
    }

    /**
     * 加载utdid
     *
     * @return utdid
     */
    public synchronized String loadId() {

        // Sources are tried in this order: the settingsKey entry, the legacy entry, the primary
        // store, then the secondary store.
        String settings = "";
        try {
            settings = PrivacyProxyCall.Proxy.getStringSystem(mContext.getContentResolver(), settingsKey);
        } catch (Exception e) {
        }
        // A hit here returns immediately, without setting the utdid field or writing to any other
        // store.
        if (isValidId(settings)) {
            return settings;
        }

        IdDecoder idDecoder = new IdDecoder();
        boolean needSyncSettings = false;

        String userData = null;
        try {
            userData = PrivacyProxyCall.Proxy.getStringSystem(mContext.getContentResolver(), legacySettingsKey);
        } catch (Exception ignored) {
        }

        if (!StringUtils2.isEmpty(userData)) {
            // First tries the legacy value as plain text; if that is valid, it is copied into
            // settingsKey.
            String data = idDecoder.decodePlain(userData);
            if (isValidId(data)) {
                saveSystemIfAbsent(data);
                return data;
            }

            // Handles an older encoding: the value is decoded with IdDecoder, re-encoded with
            // idEncoder and written back, then the legacy entry is re-read so the idEncoder.decode
            // below sees the rewritten form.
            data = idDecoder.decode(userData);
            if (isValidId(data)) {
                data = idEncoder.encode(data);
                if (!StringUtils2.isEmpty(data)) {
                    saveSettingsWithPermission(data);
                    try {
                        userData = PrivacyProxyCall.Proxy.getStringSystem(mContext.getContentResolver(), legacySettingsKey);
                    } catch (Exception ignored) {
                    }
                }
            }

            // A valid result is propagated to the primary store, to the secondary store in encoded
            // form, and to settingsKey.
            data = idEncoder.decode(userData);
            if (isValidId(data)) {

                utdid = data;
                saveToPrimary(utdid);
                saveToSecondary(userData);
                saveSystemIfAbsent(utdid);

                return utdid;
            }
        } else {
            // Set only when the legacy entry is empty; a nonempty but undecodable legacy entry is
            // therefore not overwritten from the later sources.
            needSyncSettings = true;
        }

        String fileData = readStoredId();
        if (isValidId(fileData)) {
            // The raw id from the primary store is encoded before it is copied into the legacy
            // settings entry and the secondary store.
            String securData = idEncoder.encode(fileData);

            if (needSyncSettings) {
                saveSettingsWithPermission(securData);
            }

            saveSystemIfAbsent(fileData);
            saveToSecondary(securData);
            utdid = fileData;
            return utdid;
        }

        // Tries IdDecoder first and falls back to idEncoder; on success it restores the primary
        // store and, if needed, the legacy entry, but it does not write settingsKey.
        String sharedData = secondaryStore.getString(keyHashA);
        if (!StringUtils2.isEmpty(sharedData)) {
            String data = idDecoder.decode(sharedData);
            if (!isValidId(data)) {
                data = idEncoder.decode(sharedData);
            }
            if (isValidId(data)) {
                String userData2 = idEncoder.encode(data);
                if (!StringUtils2.isEmpty(data)) {
                    utdid = data;
                    if (needSyncSettings) {
                        saveSettingsWithPermission(userData2);
                    }
                    saveToPrimary(utdid);
                    return utdid;
                }
            }
        }
        return null;
    }

    /**
     * generateId stores loadId's result in utdid, so after the first non-null result, later calls
     * return the cached field without reading any store.
     */
    public synchronized String getValue() {
        if (utdid != null) {
            return utdid;
        }

        return generateId();
    }
}
