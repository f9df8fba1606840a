package com.velbeno.kuaishou.addfp.android.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.velbeno.kuaishou.addfp.android.support.MaterialHelper;
import com.velbeno.kuaishou.addfp.android.support.ValueEncoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.velbeno.kuaishou.addfp.c.a.DeviceInfoUtil;

/**
 * 指纹缓存：保存在 SharedPreferences、系统设置和缓存文件中
 */
public class FingerprintStore {
    /**
     * Set once by getInstance. It is volatile so the double-checked lock in getInstance never
     * hands out a partly built object.
     */
    private static volatile FingerprintStore instance = null;

    private Context context;
    private PrefStore store = null;
    /**
     * In-memory copy of the last saved time, fingerprint and build values. save and loadCache both
     * fill it, and loadCache returns this same map object to its caller rather than a copy.
     */
    private ConcurrentHashMap cache = new ConcurrentHashMap(10);
    /**
     * Stays 0 unless the device runs API 30 or later, so isTargetSdkAtLeast30 returns false on
     * older devices whatever the app targets.
     */
    private int targetSdkVersion = 0;

    /**
     * Any failure is printed and swallowed, which can leave store null; later save and loadCache
     * calls then end up in their own catch blocks.
     */
    private FingerprintStore(Context context) {
        try {
            this.context = context;
            store = new PrefStore(context);
            if (Build.VERSION.SDK_INT >= 30 ) {// Android 11
                targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static FingerprintStore getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintStore.class) {
                if (instance == null) {
                    instance = new FingerprintStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes the fingerprint in three stages, in this order: the in-memory cache, an encrypted
     * JSON record in preferences, then a serialized map keyed by session id that goes to system
     * settings and, with permission, to a cache file. Each stage has its own try block, so a
     * failed preferences write does not stop the settings and file writes.
     */
    public synchronized void save(String fingerprint, String build) {
        try {
            long time = System.currentTimeMillis();
            cache.put(StringLookup.lookup("", ""), Long.toString(time));
            cache.put(StringLookup.lookup("", ""), fingerprint);
            cache.put(StringLookup.lookup("", ""), build);

            // The time goes into the JSON as a number, which is why loadCache reads it back with
            // optLong and turns it into a string again.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup("", ""), time);
            jsonObject.put(StringLookup.lookup("", ""), fingerprint);
            jsonObject.put(StringLookup.lookup("", ""), build);
            // The JSON text is encrypted here and Base64-encoded below, because preferences store
            // it as a string.
            byte[] encrypted = MaterialHelper.encrypt(jsonObject.toString().getBytes(), StringLookup.lookup("", "").getBytes());
            byte[] encoded = null;
            try {
                encoded = Base64.encode(encrypted, 0);
            } catch (Throwable t) {
            }
            // fall back to URL-safe encoding
            if (encoded == null) {
                try {
                    encoded = Base64.encode(encrypted, 8);
                } catch (Throwable t) {
                }
            }
            if (encoded != null) {
                String value = new String(encoded);
                store.putRecord(value);
            }
        } catch (Throwable e1) {
        }
        try {
            // The existing map is read from system settings first; the cache file is used only
            // when the setting is empty and both permissions are granted.
            String str = DeviceInfoUtil.getSettingsSystemString(context, StringLookup.lookup("", ""));
            if(TextUtils.isEmpty(str) && ValueEncoder.hasPermissions(context, new String[]{StringLookup.lookup("", ""), StringLookup.lookup("", "")})) {
                str = readFile(StringLookup.lookup("", ""));
            }
            LinkedHashMap linkedHashMap = null;
            if (!TextUtils.isEmpty(str)) {
                // decodeMap returns an empty map, not null, when decryption or deserialization
                // fails, and the size check below catches that case.
                linkedHashMap = decodeMap(str);

                if (linkedHashMap != null) {
                    DeviceInfoCollector deviceInfoCollector = CollectorHolder.collector;
                    String sessionId = deviceInfoCollector.getSessionId();
                    if(!TextUtils.isEmpty(sessionId)) {
                        // Removing before putting moves the session entry to the end of the
                        // LinkedHashMap's insertion order, whereas a plain put on an existing key
                        // keeps its old position. For example, keys A, B, C with session A become
                        // B, C, A.
                        if(linkedHashMap.containsKey(sessionId)) {
                            linkedHashMap.remove(sessionId);
                        }
                        linkedHashMap.put(deviceInfoCollector.getSessionId(), fingerprint);
                    }
                }
            }
            // Covers an empty setting and file, a failed decode, or an empty session id that added
            // nothing; in each case a fresh single-entry map is built.
            if (linkedHashMap == null || linkedHashMap.size() == 0) {
                linkedHashMap = new LinkedHashMap();
                linkedHashMap.put(CollectorHolder.collector.getSessionId(), fingerprint);
            }
            final String encodeMap = encodeMap(linkedHashMap);
            // encodeMap returns "" on any failure, so nothing is written rather than replacing
            // stored data with an empty value.
            if(TextUtils.isEmpty(encodeMap)) {
                return;
            }
            try {
                // Writing system settings can throw when the app lacks permission. That failure is
                // ignored so the file write below can still run.
                Settings.System.putString(context.getContentResolver(), StringLookup.lookup("", ""), encodeMap);
            } catch (Throwable ignored) {
            }
            if (ValueEncoder.hasPermissions(context, new String[]{StringLookup.lookup("", ""), StringLookup.lookup("", "")})) {
                writeCacheFile(context, encodeMap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Java-serializes the map, encrypts the bytes with the same key lookup that decodeMap uses,
     * and Base64-encodes them with DEFAULT flags. Returns "" on any failure.
     */
    private String encodeMap(HashMap map) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(map);

            byte[] buffer = arrayOutputStream.toByteArray();
            byte[] erase = StringLookup.lookup("", "").getBytes();

            byte[] encryptBuffer = MaterialHelper.encrypt(buffer, erase);

            return new String(Base64.encode(encryptBuffer, Base64.DEFAULT));
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    /**
     * Overwrites the file rather than appending to it, and creates missing parent directories
     * first. The file name is the Base64-decoded lookup result, placed inside the directory from
     * MaterialHelper.getCacheDir. Empty input writes nothing, and errors are dropped silently.
     */
    public static void writeCacheFile(Context context, String str) {
        if(TextUtils.isEmpty(str)) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            File file = new File(MaterialHelper.getCacheDir(context, false), new String(Base64.decode(StringLookup.lookup("", ""), Base64.DEFAULT)));
            new File(file.getParent()).mkdirs();
            fileWriter = new FileWriter(file, false);
            fileWriter.write(str);
            fileWriter.flush();
        } catch (Throwable th) {
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Always returns a pair whose first element is a pair beginning with true. The second element
     * is the live cache map when it holds a non-empty value for the checked key, and null
     * otherwise. The map is reloaded from the preferences record only when the in-memory check
     * fails.
     */
    public synchronized Pair loadCache() {
        try {
            if (cache != null && cache.size() > 0 ) {
                StringBuilder sb = new StringBuilder();
                // The StringBuilder is never appended to, so on this path the inner pair's string
                // is always empty.
                if (!TextUtils.isEmpty((String) cache.get(StringLookup.lookup("", "")))) {
                    return Pair.create(Pair.create(true, sb.toString()), cache);
                }
            }
            // Clearing first keeps stale entries out when the stored record is missing or cannot
            // be decrypted.
            cache.clear();
            String value = store.getRecord();
            if (!TextUtils.isEmpty(value)) {
                byte[] decoded = null;
                try {
                    decoded = Base64.decode(value, 0);
                } catch (Throwable t) {
                }
                // fall back to URL-safe decoding
                if (decoded == null) {
                    try {
                        decoded = Base64.decode(value, 8);
                    } catch (Throwable t2) {
                    }
                }
                try {
                    // Missing JSON fields become "" for the strings and "0" for the time. A record
                    // lacking the checked field therefore fails the test below, and the fallback
                    // pair is returned.
                    JSONObject jsonObject = new JSONObject(new String(MaterialHelper.decrypt(decoded, StringLookup.lookup("", "").getBytes())));
                    cache.put(StringLookup.lookup("", ""), jsonObject.optString(StringLookup.lookup("", ""), ""));
                    cache.put(StringLookup.lookup("", ""), jsonObject.optString(StringLookup.lookup("", ""), ""));
                    cache.put(StringLookup.lookup("", ""), Long.toString(jsonObject.optLong(StringLookup.lookup("", ""), 0)));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (cache != null && cache.size() > 0) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty((String) cache.get(StringLookup.lookup("", "")))) {
                    return Pair.create(Pair.create(true, sb.toString()), cache);
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            // On an unexpected error the caller gets the same shape as the not-found case, with a
            // null map.
            return Pair.create(Pair.create(true, StringLookup.lookup("", "")), null);
        }
        return Pair.create(Pair.create(true, StringLookup.lookup("", "")), null);
    }

    /**
     * The argument is a Base64-encoded file name, which is decoded and resolved inside the cache
     * directory. Lines are joined without separators and the result is trimmed; a missing file or
     * any error yields "".
     */
    public String readFile(String str) {
        try {
            File fileCache = new File(MaterialHelper.getCacheDir(context, false), new String(Base64.decode(str, Base64.DEFAULT)));
            if (fileCache.exists()) {
                FileReader fileReader = new FileReader(fileCache);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                bufferedReader.close();
                return sb.toString().trim();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null only for empty input. Any decode, decrypt or class failure returns an empty map
     * instead, so callers must check for both.
     */
    public LinkedHashMap decodeMap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        try {
            if (TextUtils.isEmpty(str)) {
                return new LinkedHashMap<>();
            }
            String erase = StringLookup.lookup("", "");
            byte[] decoded = Base64.decode(str.getBytes(), Base64.DEFAULT);
            byte[] decrypt = MaterialHelper.decrypt(decoded, erase.getBytes());
            // resolveClass is overridden so that only LinkedHashMap, HashMap and String may appear
            // in the stream. Any other class name throws InvalidClassException, which the catch
            // below turns into an empty map.
            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(decrypt)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals(LinkedHashMap.class.getName())
                            && !name.equals(HashMap.class.getName())
                            && !name.equals(String.class.getName())) {
                        throw new InvalidClassException(name);
                    }
                    return super.resolveClass(desc);
                }
            };
            // A stream holding a plain HashMap passes resolveClass but fails this cast with
            // ClassCastException, which also ends in an empty map.
            return (LinkedHashMap) objectInputStream.readObject();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return new LinkedHashMap<>();
    }

    public boolean isTargetSdkAtLeast30() {
        return targetSdkVersion >= 30;// Android 11
    }
}
