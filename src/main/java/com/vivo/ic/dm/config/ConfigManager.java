/*
 * Serves string configuration values for a named package from two layered sources and falls back
 * to a caller-supplied default. getString builds and caches, for each name, a preferences-backed
 * source followed by a file-backed source, then returns the first non-empty value found in that
 * order. On its first availability check, the preferences source finds a file whose name ends with
 * the name and whose prefix equals the formatted CRC32 of its contents. It parses that file and
 * copies its entries, together with the checksum, into SharedPreferences, and skips the import
 * when the stored checksum already matches. The file source reads its own file on first use and
 * keeps the parsed map in memory. Both go through parseConfig, and init must supply a Context
 * before getString can return anything but the default.
 */
package com.vivo.ic.dm.config;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = StringLookup.lookup("", "");
    private static final String CONFIG_DIR = StringLookup.lookup("", "");
    private static final String CONFIG_FILE_PREFIX = StringLookup.lookup("", "");
    private static final String CONFIG_FILE_SUFFIX = StringLookup.lookup("", "");
    private static final String PREFS_NAME = StringLookup.lookup("", "");
    private static final String ARRAY_KEY = StringLookup.lookup("", "");
    private static final String KEY_NAME = StringLookup.lookup("", "");
    private static final String KEY_VALUE = StringLookup.lookup("", "");
    private static final String DEFAULT_NAME = null;
    /**
     * Keyed by package name and created lazily in getString; source lists stay for the life of the
     * singleton, so their in-memory caches are never refreshed.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;
    /**
     * Null until init succeeds, and while it is null getString returns the default.
     */
    private Context appContext;
    private static ConfigManager instance;

    private class FileSource extends BaseSource {
        private Map<String, String> values;

        public FileSource(String name) {
            super(name);
        }

        @Override
        public boolean isAvailable() {
            // Once loaded, the source stays available even if the file is later deleted.
            return values != null
                    || new File(StringLookup.lookup("", "") + name).exists();
        }

        @Override
        public String get(String key) {
            // load runs once; after a failed read values is an empty map, so every key misses.
            load();
            String result = values.get(key);
            // Missing or empty values become "", which lookup treats as a miss and passes to the
            // next source.
            return TextUtils.isEmpty(result) ? "" : result;
        }

        private void load() {
            // The map is assigned before reading, so a failed read or parse is not retried on
            // later calls.
            if (values == null) {
                values = new HashMap<>();
                File file = new File(StringLookup.lookup("", "") + name);
                byte[] buf = readFile(file);
                if (buf == null) {
                    Log.e(TAG, StringLookup.lookup("", ""));
                    return;
                }
                try {
                    // This local shadows the field; it is null when the file has no array key.
                    Map<String, String> values = parseConfig(buf);
                    if (values != null) {
                        this.values.putAll(values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class PrefsSource extends BaseSource {
        private boolean loaded = false;
        private Map<String, ?> values;

        public PrefsSource(String name) {
            super(name);
        }

        @Override
        public boolean isAvailable() {
            // Triggers the one-time import and always reports available, so lookup always queries
            // this source first.
            load();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences prefs = appContext.getSharedPreferences(StringLookup.lookup("", ""),
                    Context.MODE_PRIVATE);
            // The getAll snapshot is taken on first get; because lookup calls isAvailable first,
            // the import has already been committed when the snapshot is taken.
            if (values == null) {
                values = prefs.getAll();
            }
            Object v = values.get(key);
            if (v == null) {
                return "";
            }
            // Non-string preference values such as ints or booleans count as missing.
            if (v instanceof String) {
                return (String) v;
            }
            return "";
        }

        private void load() {
            if (!loaded) {
                // Set before any work, so a failed import is not retried within this process.
                loaded = true;
                File dir = new File(StringLookup.lookup("", ""));
                File file = null;
                if (dir.exists()) {
                    // Any file whose path ends with the name matches; if several do, the first
                    // entry returned by listFiles is used.
                    File[] files = dir.listFiles(new FileFilter() {

                        @Override
                        public boolean accept(File file) {
                            if (file == null) {
                                return false;
                            }
                            String path = file.getPath();
                            return !TextUtils.isEmpty(path) && path.endsWith(name);
                        }
                    });
                    if (files != null && files.length > 0) {
                        file = files[0];
                    }
                }

                if (file == null || !file.exists()) {
                    return;
                }
                String fileName = file.getName();
                // The text before the last occurrence of the name is the checksum prefix; for a
                // file named "1a2b3c4dcom.x" with name "com.x", the offset is 8 and the prefix is
                // "1a2b3c4d". An offset of 0 or less means there is no prefix, so the file is
                // ignored.
                int suffixOffset = fileName.lastIndexOf(this.name);
                if (suffixOffset <= 0) {
                    return;
                }
                try {
                    SharedPreferences prefs = appContext.getSharedPreferences(
                            StringLookup.lookup("", ""), Context.MODE_PRIVATE);
                    String pure_name = fileName.substring(0, suffixOffset);
                    // A stored checksum equal to the prefix means this exact file was already
                    // imported.
                    String old_pure_name = prefs.getString(StringLookup.lookup("", "") + this.name, "");
                    if (old_pure_name.equals(pure_name)) {
                        Log.i(TAG, StringLookup.lookup("", ""));
                        return;
                    }
                    byte[] buf = readFile(file);
                    if (buf == null) {
                        Log.e(TAG, StringLookup.lookup("", ""));
                        return;
                    }
                    // The file name prefix must match the CRC32 of the file contents
                    CRC32 crc32 = new CRC32();
                    crc32.update(buf);
                    // The CRC value is formatted with a looked-up pattern, and any difference from
                    // the file-name prefix rejects the file.
                    String crcName = String.format(StringLookup.lookup("", ""), crc32.getValue());
                    if (!pure_name.equals(crcName)) {
                        Log.e(TAG, StringLookup.lookup("", ""));
                        return;
                    }
                    Map<String, String> values = parseConfig(buf);
                    // A null or empty map stores nothing, including the checksum, so a later
                    // process will try the file again.
                    if (values != null && values.size() > 0) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // The checksum marker is written in the same commit as the values, so both
                        // are saved together.
                        editor.putString(StringLookup.lookup("", "") + this.name, crcName);
                        Iterator<Entry<String, String>> it = values.entrySet()
                                .iterator();
                        while (it.hasNext()) {
                            Entry<String, String> item = it.next();
                            editor.putString(item.getKey(), item.getValue());
                        }
                        // commit is synchronous; a failure is only logged, and values from the
                        // next snapshot reflect whatever was stored.
                        if (!editor.commit()) {
                            Log.e(TAG, StringLookup.lookup("", ""));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, StringLookup.lookup("", ""), e);
                }
            }
        }
    }

    /**
     * Holds the name that both sources use as their file-name suffix and preference key suffix.
     */
    private abstract class BaseSource implements ConfigSource {
        String name;

        public BaseSource(String name) {
            this.name = name;
        }
    }

    private interface ConfigSource {
        boolean isAvailable();

        String get(String key);
    }

    private ConfigManager() {
        super();
    }

    /**
     * The single instance is created on the first call, under a class lock.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringLookup.lookup("", ""));
            return;
        }
        // The application context is kept instead of the given one so the long-lived singleton
        // does not retain an Activity.
        this.appContext = context.getApplicationContext();
    }

    public String getString(String key, String defString) {
        // Delegates with a fixed looked-up name; a null name would select the app's own package.
        return getString(key, defString, StringLookup.lookup("", ""));
    }

    /**
     * Synchronized because the source map and each source's lazy caches are mutated during lookup.
     */
    public synchronized String getString(String key, String defString, String name) {
        if (appContext == null) {
            Log.e(TAG, StringLookup.lookup("", ""));
            return defString;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringLookup.lookup("", ""));
            return defString;
        }
        if (name == null) {
            name = appContext.getPackageName();
        }
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<>();
        }
        Log.d(TAG, StringLookup.lookup("", "") + sourcesByPackage.size());
        List<ConfigSource> sources = sourcesByPackage.get(name);
        if (sources == null) {
            sources = new ArrayList<>();
            sources.add(new PrefsSource(name));
            sources.add(new FileSource(name));
            sourcesByPackage.put(name, sources);
        }

        String result = lookup(key, sources);

        // TextUtils.isEmpty already covers both null and "", so any miss, for example a key absent
        // from both sources, returns defString.
        return TextUtils.isEmpty(result) || "".equals(result) ? defString : result;
    }

    /**
     * Walks the sources in list order (preferences, then file) and returns the first non-empty
     * value, or "" if none has one.
     */
    private String lookup(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (!source.isAvailable()) {
                continue;
            }
            String v = source.get(key);
            if (!TextUtils.isEmpty(v)) {
                value = v;
                break;
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Decodes the bytes with a looked-up charset and trims them before parsing. Returns null if
     * the object lacks the array key. An element missing either the name or the value key throws
     * JSONException and aborts the whole parse. Entries with an empty key or value are skipped,
     * and for duplicate keys the last one wins.
     */
    private Map<String, String> parseConfig(byte[] buf)
            throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject(new String(buf,
                StringLookup.lookup("", "")).trim());
        if (!jsonObject.has(ARRAY_KEY)) {
            return null;
        }
        JSONArray jsonArray = jsonObject.getJSONArray(ARRAY_KEY);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString(KEY_NAME);
            String value = jsonObject.getString(KEY_VALUE);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Reads the whole file in 1024-byte chunks. Any exception, such as a missing file or a denied
     * permission, is logged and yields null, and both streams are closed in finally.
     */
    private byte[] readFile(File file) {
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            out = new ByteArrayOutputStream(buf.length);
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringLookup.lookup("", ""), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
